package streams

import java.io.InputStream
import timing.Timeout

// An input stream read under a timeout.
class StreamSource(@JvmField val input: InputStream, @JvmField val timeout: Timeout)
