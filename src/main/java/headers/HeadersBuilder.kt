/*
 * Accumulates header values under normalized names in insertion order; build passes the builder
 * itself to RtspHeaders.
 */
package headers

import rtsp.RtspHeaders

/**
 * Collects RTSP header lines for an RtspHeaders. Built from a method list, it is instead an OPTIONS
 * answer that holds the methods the server supports.
 */
class HeadersBuilder(@JvmField val kind: Int) {
    /**
     * Keys are whatever RtspHeaders.standardName returns, so names it maps alike share one list,
     * and a repeated header keeps every value in the order it was added.
     */
    internal val entries = LinkedHashMap<String, MutableList<String>>()

    @JvmField
    var supportedMethods: List<*> = emptyList<Int>()

    /**
     * Request form with kind 0. Headers go in as User-Agent, CSeq, Session, and the two nullable
     * ones are skipped when null.
     */
    constructor(userAgent: String?, sessionId: String?, cSeq: Int) : this(0) {
        if (userAgent != null) add("User-Agent", userAgent)
        add("CSeq", cSeq.toString())
        if (sessionId != null) add("Session", sessionId)
    }

    constructor(supportedMethods: List<*>) : this(4) {
        this.supportedMethods = supportedMethods
    }

    fun add(name: String, value: String): HeadersBuilder {
        entries.getOrPut(RtspHeaders.standardName(name)) { ArrayList() }.add(value.trim())
        return this
    }

    // Each line is "name: value". A line without a colon is skipped.
    fun addAll(lines: List<*>): HeadersBuilder {
        for (line in lines) {
            val text = line.toString()
            val colon = text.indexOf(':')
            // colon > 0 also skips a line that starts with a colon, since its name would be empty.
            // Only the first colon splits, so "CSeq: 3" gives the name CSeq and the value " 3",
            // which add trims to "3".
            if (colon > 0) add(text.substring(0, colon).trim(), text.substring(colon + 1))
        }
        return this
    }

    fun build(): RtspHeaders = RtspHeaders(this)
}
