/*
 * Applies each kind of RTSP answer to the client: descriptions set the timing and tracks, while
 * setup, play and pause answers check the state and then move it between 1 and 2.
 */
package rtsp

import com.adcolony.sdk.r2_2
import headers.HeadersBuilder
import holder.ValueHolder
import util.Assertions

/**
 * Built with a client, it handles that client's answers. Built with a timing and track timings, it
 * is a PLAY answer.
 */
class ResponseHandler private constructor(
    @JvmField val client: Any?,
    @JvmField val timing: RtspSessionTiming?,
    @JvmField val trackTimings: List<*>
) {
    constructor(client: RtspClient) : this(client, null, emptyList<Any>())

    constructor(timing: RtspSessionTiming, trackTimings: List<*>) : this(null, timing, trackTimings)

    /**
     * The PLAY-answer form has a null client, so calling an on-method on it fails here.
     */
    private val rtsp: RtspClient get() = client as RtspClient

    fun onOptionsResponse(response: HeadersBuilder) {
        rtsp.supportedMethods = response.supportedMethods
    }

    // The SDP's range gives the timing and its media the tracks.
    fun onDescribeResponse(response: RtspDescribeResponse) {
        val c = rtsp
        val range = response.description.attributes["range"]
        c.timing = if (range == null) RtspSessionTiming.DEFAULT else RtspSessionTiming.parseTiming(range)
        c.tracks = response.description.media
    }

    fun onSetupResponse(response: ValueHolder) {
        val c = rtsp
        // State -1 means no setup has begun, so checkState rejects the answer.
        Assertions.checkState(c.state != -1)
        c.state = 1
        // The answer value must be an r2_2, or the cast throws.
        c.sessionId = (response.value as r2_2).sessionId
    }

    fun onPlayResponse(response: ResponseHandler) {
        val c = rtsp
        Assertions.checkState(c.state == 1)
        c.state = 2
        // The PLAY-answer handler must carry a timing.
        c.timing = response.timing!!
        c.trackTimings = response.trackTimings
    }

    fun onPauseResponse() {
        val c = rtsp
        Assertions.checkState(c.state == 2)
        c.state = 1
    }
}
