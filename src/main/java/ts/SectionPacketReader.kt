package ts

import bytes.ByteReader

/**
 * Gathers a PSI section from transport stream packet payloads, checks its MPEG CRC-32 and hands
 * the section without the CRC to reader. A section with a bad CRC is dropped.
 */
class SectionPacketReader(@JvmField val reader: SectionReader) {
    private var section = ByteArray(0)
    private var filled = 0
    private var waitingForStart = true
    private var lengthKnown = false

    // payloadStart is the packet's payload_unit_start_indicator. The payload then opens with a pointer field.
    fun consume(payload: ByteReader, payloadStart: Boolean) {
        if (payloadStart) {
            payload.skipBytes(payload.readUnsignedByte())
            waitingForStart = false
            filled = 0
            lengthKnown = false
            section = ByteArray(3)
        } else if (waitingForStart) {
            return
        }
        while (payload.bytesLeft() > 0) {
            if (filled == 0 && (payload.data[payload.position].toInt() and 0xFF) == 0xFF) {
                // Stuffing after the last section.
                waitingForStart = true
                return
            }
            val count = minOf(payload.bytesLeft(), section.size - filled)
            payload.readBytes(filled, count, section)
            filled += count
            if (filled == 3 && !lengthKnown) {
                // The 12-bit section_length follows the table id.
                val length = ((section[1].toInt() and 0x0F) shl 8) or (section[2].toInt() and 0xFF)
                section = section.copyOf(3 + length)
                lengthKnown = true
            }
            if (lengthKnown && filled == section.size) {
                if (section.size >= 7 && crc32(section) == 0) reader.readSection(ByteReader(section, section.size - 4))
                filled = 0
                section = ByteArray(3)
                lengthKnown = false
            }
        }
    }

    companion object {
        // MPEG-2 CRC-32 (polynomial 0x04C11DB7, no reflection). A section with its CRC gives 0.
        @JvmStatic
        fun crc32(bytes: ByteArray): Int {
            var crc = -1
            for (b in bytes) {
                crc = crc xor ((b.toInt() and 0xFF) shl 24)
                repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
            }
            return crc
        }
    }
}
