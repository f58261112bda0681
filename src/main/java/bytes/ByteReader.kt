package bytes

// Reads bytes from data in order, up to limit.
class ByteReader @JvmOverloads constructor(@JvmField val data: ByteArray, @JvmField var limit: Int = data.size) {
    @JvmField
    var position = 0

    val readableBytes: Int get() = bytesLeft()

    fun bytesLeft(): Int = limit - position

    fun readUnsignedByte(): Int {
        if (position >= limit) throw IndexOutOfBoundsException("No bytes left")
        return data[position++].toInt() and 0xFF
    }

    fun skipBytes(count: Int) {
        if (count > bytesLeft()) throw IndexOutOfBoundsException("Skipping past the limit")
        position += count
    }

    // Copies length bytes into dest from index offset.
    fun readBytes(offset: Int, length: Int, dest: ByteArray) {
        if (length > bytesLeft()) throw IndexOutOfBoundsException("Reading past the limit")
        System.arraycopy(data, position, dest, offset, length)
        position += length
    }
}
