/*
 * Bit cursor over a byte array: readBits checks the limit before it reads, while setPosition and
 * skipBits move the cursor without a check.
 */
package bytes

// Reads big-endian bit fields from the first limit bytes of data.
class BitReader(@JvmField val data: ByteArray, @JvmField val limit: Int) {
    private var bitPosition = 0

    fun setPosition(bitPosition: Int) {
        this.bitPosition = bitPosition
    }

    fun readBits(count: Int): Int {
        if (bitPosition + count > limit * 8) throw IndexOutOfBoundsException("Reading past the limit")
        var value = 0
        repeat(count) {
            // Bit 0 is a byte's most significant bit, so position 10 reads data[1] at shift 7 - 2
            // = 5, which is (data[1] >> 5) & 1.
            val bit = (data[bitPosition shr 3].toInt() shr (7 - (bitPosition and 7))) and 1
            value = (value shl 1) or bit
            bitPosition++
        }
        return value
    }

    fun skipBits(count: Int) {
        bitPosition += count
    }
}
