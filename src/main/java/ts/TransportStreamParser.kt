package ts

import android.util.SparseArray
import android.util.SparseIntArray
import app.holder.MultiHolder
import bytes.ByteReader

/**
 * Splits 188-byte transport stream packets by PID and feeds each PID's section reader. PID 0
 * starts with the PAT reader; it registers a PMT reader per program. Mode 2 keeps the PAT reader
 * for later sections.
 */
class TransportStreamParser(@JvmField val mode: Int) {
    @JvmField
    val payloadReaders = SparseArray<SectionPacketReader>()

    @JvmField
    var pendingPmtCount = 0

    // Elementary stream PID to stream type, filled by the PMT readers.
    @JvmField
    val streamTypes = SparseIntArray()

    init {
        payloadReaders.put(0, SectionPacketReader(MultiHolder(this)))
    }

    fun consumePacket(packet: ByteArray) {
        val reader = ByteReader(packet)
        if (reader.readUnsignedByte() != 0x47) throw IllegalArgumentException("No sync byte")
        val header = (reader.readUnsignedByte() shl 8) or reader.readUnsignedByte()
        val flags = reader.readUnsignedByte()
        val payloadStart = header and 0x4000 != 0
        val pid = header and 0x1FFF
        if (flags and 0x20 != 0) reader.skipBytes(reader.readUnsignedByte())
        if (flags and 0x10 == 0) return
        payloadReaders.get(pid)?.consume(reader, payloadStart)
    }
}
