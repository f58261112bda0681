/*
 * Declares one setup call that takes a timestamp shifter, a track sink and an id source, and a
 * read of one section.
 */
package ts

import bytes.ByteReader
import bytes.TimestampShifter
import extract.TrackSink
import tracks.TrackIdSource

// Consumes whole PSI sections (without their CRC) of one PID.
interface SectionReader {
    fun setUp(timestampShifter: TimestampShifter, output: TrackSink, idSource: TrackIdSource)

    fun readSection(m: ByteReader)
}
