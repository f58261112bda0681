/*
 * Keeps a read-only multimap of a builder's header entries and answers lookups by name. The
 * queried name is first turned into its spelling from STANDARD_NAMES, so "cseq" and "CSEQ" both
 * read the key "CSeq".
 */
package rtsp

import collect.ImmutableList
import collect.ImmutableListMultimap
import headers.HeadersBuilder

// RTSP headers. Names are matched without case against the standard names.
class RtspHeaders(builder: HeadersBuilder) {
    /**
     * Keys stay as the builder supplied them; only the names passed to values and get are
     * normalized.
     */
    private val multimap = ImmutableListMultimap(builder.entries)

    fun asMultimap(): ImmutableListMultimap<String> = multimap

    fun values(name: String): ImmutableList<String> = multimap.get(standardName(name))

    // The last value wins when a header repeats.
    fun get(name: String): String? = values(name).lastOrNull()

    companion object {
        private val STANDARD_NAMES = listOf(
            "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
            "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
            "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
            "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
            "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
        )

        // Linear search of the list; a name not on it, such as "X-Custom", comes back unchanged.
        @JvmStatic
        fun standardName(name: String): String = STANDARD_NAMES.firstOrNull { it.equals(name, true) } ?: name
    }
}
