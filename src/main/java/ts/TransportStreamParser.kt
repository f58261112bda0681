/*
 * Keeps a SparseArray from PID to section packet reader. The initializer seeds it with the PID 0
 * reader, which is built around this parser, while mode and the pending count are plain fields.
 */
package ts

import android.util.SparseArray
import app.holder.MultiHolder

/**
 * Holds the section reader of each PID. PID 0 starts with the PAT reader; it registers a PMT reader
 * per program. Mode 2 keeps the PAT reader for later sections.
 */
class TransportStreamParser(@JvmField val mode: Int) {
    @JvmField
    val payloadReaders = SparseArray<SectionPacketReader>()

    @JvmField
    var pendingPmtCount = 0

    init {
        payloadReaders.put(0, SectionPacketReader(MultiHolder(this)))
    }
}
