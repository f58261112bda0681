/*
 * Parses two RTSP timing header values. The NPT Range becomes a session start and stop in
 * milliseconds, and RTP-Info becomes per-track RTP timestamps, sequence numbers and URIs. Both use
 * TIME_UNSET to mark an absent time, so callers must compare against it rather than do arithmetic
 * with it. Malformed text surfaces as ParserException, except for the pattern and ordering checks
 * in parseTiming, which go through Assertions.
 */
package rtsp

import android.net.Uri
import collect.ImmutableListBuilder
import collect.RegularImmutableList
import parser.ParserException
import util.Assertions
import java.util.regex.Pattern

// A session's NPT range in milliseconds. A live session starts at 0 and has no stop time.
class RtspSessionTiming(@JvmField val startTimeMs: Long, @JvmField val stopTimeMs: Long) {
    companion object {
        /**
         * The sentinel for an unknown time, shared with RtspTrackTiming's rtptime.
         */
        const val TIME_UNSET = Long.MIN_VALUE + 1
        /**
         * Accepts "npt:" or "npt=", then a start in decimal seconds or "now", a dash with optional
         * spaces around it, and an optional decimal stop. Group 2 is null when the range has no
         * end.
         */
        private val NPT_RANGE_PATTERN = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?")

        @JvmField
        val DEFAULT = RtspSessionTiming(0, TIME_UNSET)

        // "npt=1.5-10" gives 1500 to 10000. A stop before the start is rejected.
        @JvmStatic
        @Throws(ParserException::class)
        fun parseTiming(range: String): RtspSessionTiming {
            val matcher = NPT_RANGE_PATTERN.matcher(range)
            // A value that does not fit the pattern, such as one starting with "clock=", fails
            // this Assertions check rather than throwing ParserException here.
            Assertions.checkArgument(matcher.matches())
            val start = matcher.group(1)!!
            // "now" counts as 0, so "npt=now-" gives start 0 and stop TIME_UNSET.
            val startMs = if (start == "now") 0L else toMs(start)
            val stop = matcher.group(2) ?: return RtspSessionTiming(startMs, TIME_UNSET)
            val stopMs = toMs(stop)
            // Equal start and stop pass, as in "npt=5-5"; a stop before the start fails the check.
            Assertions.checkArgument(stopMs >= startMs)
            return RtspSessionTiming(startMs, stopMs)
        }

        /**
         * Multiplies float seconds by 1000 and truncates toward zero, so "1.5" gives 1500 and
         * "0.0005" gives 0. The pattern also admits text like "1.2.3"; toFloat rejects it, and the
         * NumberFormatException becomes a ParserException.
         */
        private fun toMs(seconds: String): Long = try {
            (seconds.toFloat() * 1000).toLong()
        } catch (e: NumberFormatException) {
            throw ParserException.create(seconds, e)
        }
    }
}

// One track's entry of an RTP-Info header.
class RtspTrackTiming(@JvmField val rtpTimestamp: Long, @JvmField val sequenceNumber: Int, @JvmField val uri: Uri) {
    companion object {
        /**
         * Parses "url=trackID=1;seq=3;rtptime=100, url=...". A relative url is resolved against the
         * session URI. Each entry needs a url and a seq or rtptime.
         */
        @JvmStatic
        @Throws(ParserException::class)
        fun parseTrackTimingList(sessionUri: Uri, rtpInfo: String): RegularImmutableList<RtspTrackTiming> {
            val builder = ImmutableListBuilder<RtspTrackTiming>()
            for (entry in rtpInfo.split(",")) {
                // Each entry starts with no rtptime, seq -1 and no uri, so the check after the
                // inner loop can tell which keys appeared.
                var rtpTime = RtspSessionTiming.TIME_UNSET
                var seq = -1
                var uri: Uri? = null
                for (pair in entry.split(";")) {
                    // The key is everything before the first '=' and the value everything after
                    // it, so "url=trackID=1" gives key url and value "trackID=1". Keys are
                    // trimmed; values are not.
                    val eq = pair.indexOf('=')
                    if (eq < 0) throw ParserException.create(pair, null)
                    val value = pair.substring(eq + 1)
                    try {
                        // An unknown key, or a seq or rtptime that is not a whole number, rejects
                        // the whole list. A repeated key keeps its last value.
                        when (pair.substring(0, eq).trim()) {
                            "url" -> uri = resolve(value, sessionUri)
                            "seq" -> seq = value.toInt()
                            "rtptime" -> rtpTime = value.toLong()
                            else -> throw ParserException.create(pair, null)
                        }
                    } catch (e: NumberFormatException) {
                        throw ParserException.create(pair, e)
                    }
                }
                // The uri must have a scheme after resolving, and at least one of seq and rtptime
                // must be present, so an entry holding only a url fails.
                if (uri?.scheme == null || (seq == -1 && rtpTime == RtspSessionTiming.TIME_UNSET)) {
                    throw ParserException.create(entry, null)
                }
                // A missing seq stays -1 and a missing rtptime stays TIME_UNSET in the stored
                // timing.
                builder.add(RtspTrackTiming(rtpTime, seq, uri!!))
            }
            return builder.build()
        }

        private fun resolve(url: String, sessionUri: Uri): Uri {
            val uri = Uri.parse(url)
            return if (uri.scheme != null) uri else sessionUri.buildUpon().appendEncodedPath(url).build()
        }
    }
}
