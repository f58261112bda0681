/*
 * Parses an SDP body line by line into a SessionDescription: the "s=" name, session-level
 * attributes, and one MediaDescription per "m=" line with that section's attributes. The current
 * section is simply the last media added, so each attribute line binds to whichever "m=" came
 * before it. Line types other than v, s, m and a are accepted and ignored, while any line that
 * fails its pattern throws ParserException. RtspDescribeResponse pairs a parsed description with
 * the response headers.
 */
package rtsp

import parser.ParserException
import java.util.regex.Pattern

// One "m=" section of an SDP body with its own attributes.
class MediaDescription(
    @JvmField val mediaType: String,
    @JvmField val port: Int,
    @JvmField val transportProtocol: String,
    @JvmField val payloadType: Int
) {
    /**
     * Filled by the parser. A repeated attribute name keeps its last value but its first insertion
     * position.
     */
    @JvmField
    val attributes = LinkedHashMap<String, String>()
}

class SessionDescription(@JvmField val sessionName: String?) {
    @JvmField
    val attributes = LinkedHashMap<String, String>()

    @JvmField
    val media = ArrayList<MediaDescription>()
}

object SessionDescriptionParser {
    /**
     * Group 1 is the single lowercase type letter and group 2 the value after "=" and one optional
     * space; any other type form is rejected.
     */
    private val LINE_PATTERN = Pattern.compile("([a-z])=\\s?(.+)")
    /**
     * Exactly four whitespace-separated fields: media type, port, transport and one payload type,
     * as in "video 0 RTP/AVP 96". A media line listing two formats does not match and throws.
     */
    private val MEDIA_PATTERN = Pattern.compile("(\\S+)\\s(\\S+)\\s(\\S+)\\s(\\S+)")
    /**
     * Group 1 is the attribute name. Group 2 is the text after the colon, or null when there is
     * none.
     */
    private val ATTRIBUTE_PATTERN = Pattern.compile("([\\x21\\x23-\\x27\\x2a\\x2b\\x2d\\x2e\\x30-\\x39\\x41-\\x5a\\x5e-\\x7e]+)(?::(.*))?")

    /**
     * Parses an SDP body. It must start with "v=0". Attributes before the first "m=" line belong to
     * the session, later ones to the last media.
     */
    @JvmStatic
    @Throws(ParserException::class)
    fun parse(sdp: String): SessionDescription {
        var versionSeen = false
        var name: String? = null
        val sessionAttributes = LinkedHashMap<String, String>()
        val media = ArrayList<MediaDescription>()
        // Both LF and CRLF line ends are accepted. Empty lines, including a trailing one, are
        // skipped before any check.
        for (line in sdp.split(Regex("\\r?\\n"))) {
            if (line.isEmpty()) continue
            val matcher = LINE_PATTERN.matcher(line)
            if (!matcher.matches()) throw ParserException.create("Malformed SDP line: $line", null)
            val value = matcher.group(2)!!
            when (matcher.group(1)) {
                "v" -> {
                    if (value != "0") throw ParserException.create("SDP version $value", null)
                    versionSeen = true
                }
                "s" -> name = value
                "m" -> {
                    val m = MEDIA_PATTERN.matcher(value)
                    if (!m.matches()) throw ParserException.create("Malformed SDP media: $value", null)
                    try {
                        // Port and payload type must parse as Int, so "video abc RTP/AVP 96"
                        // throws ParserException with the NumberFormatException as its cause.
                        media.add(MediaDescription(m.group(1)!!, m.group(2)!!.toInt(), m.group(3)!!, m.group(4)!!.toInt()))
                    } catch (e: NumberFormatException) {
                        throw ParserException.create("Malformed SDP media: $value", e)
                    }
                }
                "a" -> {
                    val a = ATTRIBUTE_PATTERN.matcher(value)
                    if (!a.matches()) throw ParserException.create("Malformed SDP attribute: $value", null)
                    // Before the first "m=" line an attribute goes to the session, and after it to
                    // the latest media. An attribute with no colon is stored with an empty value.
                    val target = if (media.isEmpty()) sessionAttributes else media.last().attributes
                    target[a.group(1)!!] = a.group(2) ?: ""
                }
            }
            // Runs after every non-empty line, so the first such line must be "v=0": any other
            // well-formed first line is handled by its own case and then fails here. A body with
            // no non-empty lines never reaches this check and yields an empty description.
            if (!versionSeen) throw ParserException.create("SDP must start with v=0", null)
        }
        // The collected state is copied into the result only after all lines pass, so an exception
        // never leaves a partly built description.
        val result = SessionDescription(name)
        result.attributes.putAll(sessionAttributes)
        result.media.addAll(media)
        return result
    }
}

class RtspDescribeResponse(@JvmField val headers: RtspHeaders, @JvmField val description: SessionDescription)
