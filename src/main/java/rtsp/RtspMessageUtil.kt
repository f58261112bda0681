/*
 * Converts between RTSP text and the program's values: method names and their int codes, the
 * Public, Session and WWW-Authenticate header values, the user info in a URI, and an outgoing
 * request's lines. Method codes are one-based positions in METHODS, so parseMethod, toMethodString
 * and parsePublicHeader all depend on that list's order. A challenge from
 * parseAuthenticationHeader and credentials from parseUserInfo together give authorizationHeader
 * what it needs to answer the server.
 */
package rtsp

import android.net.Uri
import android.util.Base64
import collect.ImmutableList
import collect.ImmutableListBuilder
import com.adcolony.sdk.r2_2
import parser.ParserException
import java.security.MessageDigest
import java.util.regex.Pattern

// A user name and password taken from a URI's user info.
class RtspAuthUserInfo(@JvmField val username: String, @JvmField val password: String)

// A parsed WWW-Authenticate challenge. Scheme 1 is Basic and 2 is Digest.
class RtspAuthenticationInfo(
    @JvmField val scheme: Int,
    @JvmField val realm: String,
    @JvmField val nonce: String,
    @JvmField val opaque: String
) {
    /**
     * Scheme 1 returns base64 of "user:password" with no line wrapping, and every other scheme
     * takes the Digest path. There, response = MD5(HA1:nonce:HA2), with HA1 =
     * MD5(user:realm:password) and HA2 = MD5(method:uri), each as lowercase hex. The opaque field
     * is appended only when the challenge carried one.
     */
    fun authorizationHeader(user: RtspAuthUserInfo, uri: Uri, method: Int): String {
        if (scheme == 1) {
            val token = Base64.encodeToString("${user.username}:${user.password}".toByteArray(), Base64.NO_WRAP)
            return "Basic $token"
        }
        val methodName = RtspMessageUtil.toMethodString(method)
        val ha1 = md5("${user.username}:$realm:${user.password}")
        // The uri here is the whole Uri string, the same text that is written into the header's
        // uri field.
        val ha2 = md5("$methodName:$uri")
        val response = md5("$ha1:$nonce:$ha2")
        val header = "Digest username=\"${user.username}\", realm=\"$realm\", nonce=\"$nonce\", uri=\"$uri\", response=\"$response\""
        return if (opaque.isEmpty()) header else "$header, opaque=\"$opaque\""
    }

    /**
     * Each digest byte becomes two lowercase hex digits, and %02x formats a negative byte as its
     * unsigned value, so -1 gives "ff". The result is always 32 characters.
     */
    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

object RtspMessageUtil {
    const val LINE_BREAK = "\r\n"

    /**
     * Group 1 is the numeric status code and group 2 the reason phrase, so "RTSP/1.0 200 OK" gives
     * 200 and "OK".
     */
    @JvmField
    val STATUS_LINE_PATTERN: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")

    /**
     * Group 1 is the method name, made of capitals and underscores as in GET_PARAMETER; group 2 is
     * the request URI.
     */
    @JvmField
    val REQUEST_LINE_PATTERN: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")

    /**
     * Group 1 is the session id. An optional ";timeout=N" suffix is accepted, but its number is
     * not captured.
     */
    private val SESSION_HEADER_PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=\\d+)?")
    /**
     * A double-quoted value whose inner text may not contain quotes or control characters other
     * than tab; only the inner text is captured.
     */
    private const val QUOTED = "\"([^\"\\x00-\\x08\\x0A-\\x1f\\x7f]+)\""
    private val BASIC_PATTERN = Pattern.compile("Basic realm=$QUOTED")
    /**
     * Group 1 is the realm, 2 an optional domain, 3 the nonce and 4 an optional opaque.
     * parseAuthenticationHeader reads these group numbers.
     */
    private val DIGEST_PATTERN =
        Pattern.compile("Digest realm=$QUOTED,\\s?(?:domain=\"(.+)\",\\s?)?nonce=$QUOTED(?:,\\s?opaque=$QUOTED)?")

    // Method codes in the order the client switches on them.
    private val METHODS = listOf(
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD",
        "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    )

    /**
     * The match is exact and case-sensitive, and the code is the list position plus one, so
     * "ANNOUNCE" is 1 and "OPTIONS" is 4. An unknown name throws IllegalArgumentException.
     */
    @JvmStatic
    fun parseMethod(name: String): Int {
        val index = METHODS.indexOf(name)
        if (index < 0) throw IllegalArgumentException(name)
        return index + 1
    }

    /**
     * Inverse of parseMethod; a code outside 1..12 throws IllegalStateException.
     */
    @JvmStatic
    fun toMethodString(method: Int): String =
        METHODS.getOrNull(method - 1) ?: throw IllegalStateException("Unknown method $method")

    // "OPTIONS, DESCRIBE" gives [4, 2]. No header gives an empty list.
    @JvmStatic
    fun parsePublicHeader(header: String?): ImmutableList<Int> {
        val builder = ImmutableListBuilder<Int>()
        if (header != null) {
            // Splits on a comma followed by at most one space and trims each part. One unknown
            // method makes the whole call throw, and so does an empty header string, which yields
            // a single empty name.
            for (name in header.split(Regex(",\\s?"))) builder.add(parseMethod(name.trim()))
        }
        return builder.build()
    }

    // "abc;timeout=30" gives session "abc".
    @JvmStatic
    @Throws(ParserException::class)
    fun parseSessionHeader(header: String): r2_2 {
        // matches() needs the whole header to fit, so a second parameter or any text after the
        // timeout fails.
        val matcher = SESSION_HEADER_PATTERN.matcher(header)
        if (!matcher.matches()) throw ParserException.create(header, null)
        return r2_2(matcher.group(1)!!)
    }

    @JvmStatic
    @Throws(ParserException::class)
    fun parseAuthenticationHeader(header: String): RtspAuthenticationInfo {
        // Digest is tried first and with find(), so the challenge may sit anywhere in the header,
        // while Basic must match the whole string. A missing opaque becomes empty, which
        // authorizationHeader reads as no opaque field.
        val digest = DIGEST_PATTERN.matcher(header)
        if (digest.find()) {
            return RtspAuthenticationInfo(2, digest.group(1)!!, digest.group(3)!!, digest.group(4) ?: "")
        }
        val basic = BASIC_PATTERN.matcher(header)
        if (basic.matches()) return RtspAuthenticationInfo(1, basic.group(1)!!, "", "")
        throw ParserException.create("Invalid WWW-Authenticate header $header", null)
    }

    @JvmStatic
    fun removeUserInfo(uri: Uri): Uri {
        // Without user info the same Uri is returned. Otherwise only what follows the first '@' is
        // kept, so "user:pw@host:554" becomes "host:554".
        if (uri.userInfo == null) return uri
        val authority = uri.encodedAuthority!!
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build()
    }

    // Only "user:password" gives credentials.
    @JvmStatic
    fun parseUserInfo(uri: Uri): RtspAuthUserInfo? {
        val userInfo = uri.userInfo ?: return null
        // The split is at the first colon, so the password may itself contain colons: "a:b:c"
        // gives user "a" and password "b:c".
        val colon = userInfo.indexOf(':')
        if (colon < 0) return null
        return RtspAuthUserInfo(userInfo.substring(0, colon), userInfo.substring(colon + 1))
    }

    // The request line, one line per header value, a blank line and the body.
    @JvmStatic
    fun serializeRequest(request: RtspRequest): ImmutableList<String> {
        val builder = ImmutableListBuilder<String>()
        builder.add("${toMethodString(request.method)} ${request.uri} RTSP/1.0")
        val headers = request.headers.asMultimap()
        // Each name is written once per value, in the multimap's key order, so a repeated header
        // gives several lines.
        for (name in headers.keySet()) {
            for (value in headers.get(name)) builder.add("$name: $value")
        }
        // The empty line ends the header block. The body is always added after it, even when it is
        // empty.
        builder.add("")
        builder.add(request.messageBody)
        return builder.build()
    }
}
