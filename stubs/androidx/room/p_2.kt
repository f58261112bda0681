// Stand-in for media3's PMT section reader of one program's PID.
package androidx.room

import bytes.ByteReader
import bytes.TimestampShifter
import extract.TrackSink
import tracks.TrackIdSource
import ts.SectionReader
import ts.TransportStreamParser

class p_2(@JvmField val parser: TransportStreamParser, @JvmField val pid: Int) : SectionReader {
    override fun setUp(timestampShifter: TimestampShifter, output: TrackSink, idSource: TrackIdSource) {
        // A PMT only names streams; it has no output of its own.
    }

    /**
     * Records each elementary stream's PID and type in the parser and counts this PMT as read.
     * Unless mode is 2, this reader is then removed.
     */
    override fun readSection(m: ByteReader) {
        if (m.readUnsignedByte() != 2) return
        m.skipBytes(9)
        val programInfoLength = ((m.readUnsignedByte() and 0x0F) shl 8) or m.readUnsignedByte()
        m.skipBytes(programInfoLength)
        while (m.bytesLeft() >= 5) {
            val streamType = m.readUnsignedByte()
            val elementaryPid = ((m.readUnsignedByte() and 0x1F) shl 8) or m.readUnsignedByte()
            val esInfoLength = ((m.readUnsignedByte() and 0x0F) shl 8) or m.readUnsignedByte()
            m.skipBytes(esInfoLength)
            parser.streamTypes.put(elementaryPid, streamType)
        }
        if (parser.mode != 2) {
            parser.pendingPmtCount--
            parser.payloadReaders.remove(pid)
        }
    }
}
