/*
 * Forward-only cursor over a byte array: every read or skip checks bytesLeft first and throws
 * IndexOutOfBoundsException instead of moving past the end.
 */
package bytes

// Reads the bytes of data in order.
class ByteReader(private val data: ByteArray) {
    private var position = 0

    val readableBytes: Int get() = bytesLeft()

    fun bytesLeft(): Int = data.size - position

    fun readUnsignedByte(): Int {
        if (position >= data.size) throw IndexOutOfBoundsException("No bytes left")
        // and 0xFF turns a signed byte such as -1 into 255.
        return data[position++].toInt() and 0xFF
    }

    fun skipBytes(count: Int) {
        if (count > bytesLeft()) throw IndexOutOfBoundsException("Skipping past the end")
        position += count
    }

    // Copies length bytes into dest from index offset.
    fun readBytes(offset: Int, length: Int, dest: ByteArray) {
        if (length > bytesLeft()) throw IndexOutOfBoundsException("Reading past the end")
        // If dest is too small for offset plus length, arraycopy throws before position moves.
        System.arraycopy(data, position, dest, offset, length)
        position += length
    }
}
