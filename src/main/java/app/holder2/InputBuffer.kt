/*
 * position moves toward end inside buffer; bytesConsumed is a Long, so totals past Int.MAX_VALUE
 * bytes don't wrap.
 */
package app.holder2

import bytes.ByteReader
import java.util.zip.CRC32

// Buffered bytes in front of a source. Every byte read or skipped goes through crc and bytesConsumed.
class InputBuffer(@JvmField val buffer: ByteArray, @JvmField var position: Int, @JvmField val end: Int, @JvmField val source: ByteReader) {
    @JvmField
    val crc = CRC32()

    @JvmField
    var bytesConsumed = 0L
}
