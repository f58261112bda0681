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

    // A PMT section (table id 2) counts this program as read. Unless mode is 2, this reader is then removed.
    override fun readSection(m: ByteReader) {
        // Reads just the table id; media3 also builds readers for the listed streams.
        if (m.readUnsignedByte() != 2 || parser.mode == 2) return
        parser.pendingPmtCount--
        parser.payloadReaders.remove(pid)
    }
}
