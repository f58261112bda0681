package streams

import java.io.Closeable
import java.io.InputStream
import timing.Timeout

// Reads from input, checking the timeout before each read.
class StreamSource(@JvmField val input: InputStream, @JvmField val timeout: Timeout) : Closeable {

    // Returns the count read, or -1 at the end.
    fun read(sink: ByteArray): Int {
        timeout.throwIfReached()
        return input.read(sink)
    }

    override fun close() = input.close()
}
