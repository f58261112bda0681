/*
 * Exercises the RTSP client, playlist loading, transport stream and event message handling,
 * decoder event dispatch, buffered input, DRM error sessions and data sources under Robolectric.
 * The RTSP cases all follow one pattern. send() builds a request through the client's sender,
 * which numbers CSeq upward from 0. msg() feeds the server's reply lines to a ResponseHandler, and
 * sent() reads back the last request written to the message channel. Session errors collect in the
 * shared errors list, so each case asserts on errors.single() or on the list's order. The dispatch
 * cases record listener calls through a proxy, and those calls only appear after the main looper
 * is idled.
 */
package areatests

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Metadata
import androidx.media3.decoder.ffmpeg.c_2
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.versionedparcelable.ParcelImpl
import app.audio.*
import app.selection.CapabilityAwareSelector
import app.core.TaggedDelegate
import app.decoder.DecoderStats
import app.holder.*
import app.holder2.*
import app.media.MediaRange
import app.util.SharedHelpers
import app.utils.*
import audioevents.AudioEventListener
import bytes.ByteReader
import collect.ImmutableList
import datasource.NetworkSourceFactory
import drm.SessionError
import errors.SessionException
import loader.UriLoader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rtsp.*
import sources.SourceData
import task.MultiTypeTask
import ts.TransportStreamParser
import video.FrameSize
import videoevents.VideoEventListener
import web.WebUrl
import java.io.*
import java.nio.ByteBuffer
import java.util.zip.CRC32

@RunWith(RobolectricTestRunner::class)
class MEDIATest {
    /**
     * Collects each session error as the Throwable when one is given and as the message string
     * otherwise. JUnit makes a new instance for each test method, so the list starts empty in
     * every case.
     */
    private val errors = ArrayList<Any>()

    private fun client(uri: String = "rtsp://host/s") = RtspClient(object : SessionListener {
        override fun onSessionError(message: String, error: Throwable?) { errors.add(error ?: message) }
    }, "ua", Uri.parse(uri))

    /**
     * Delivers one server message, given as raw lines, to the client's response handler. A blank
     * line ends the headers, and any lines after it form the body.
     */
    private fun RtspClient.msg(vararg lines: String) =
        MultiTypeTask(27, ResponseHandler(this), ImmutableList.copyOf(lines.toList())).run()
    private fun RtspClient.sent() = messageChannel.sent.last()
    /**
     * Sends method code m with extra headers h. It passes the client's current session id and URI,
     * so requests made after a SETUP reply carry the session.
     */
    private fun RtspClient.send(m: Int, h: Map<String, String> = emptyMap()) =
        RtspClient.sendRequest(messageSender, m, sessionId, h, uri)

    /**
     * Walks through OPTIONS, DESCRIBE, SETUP and PLAY and shows how each 200 reply updates the
     * client's state.
     */
    @Test
    fun rtsp200AnswersUpdateClient() {
        val c = client()
        c.send(4)
        // The header arrives as lower-case cseq and is still matched. The Public list maps, in
        // order, to method codes 4, 2, 10 and 6.
        c.msg("RTSP/1.0 200 OK", "cseq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "", "")
        assertEquals(listOf(4, 2, 10, 6), c.supportedMethods)
        c.send(2, mapOf("Accept" to "a"))
        // The request line uses the client URI and User-Agent comes from the client. CSeq is now 1
        // and the extra headers follow. The two empty strings end the message.
        assertEquals(listOf("DESCRIBE rtsp://host/s RTSP/1.0", "User-Agent: ua", "CSeq: 1", "Accept: a", "", ""), c.sent())
        // The body after the blank line is SDP. A range of npt=0-20 seconds gives a stop time of
        // 20 × 1000 = 20000 ms, and the media section's control attribute names the track.
        c.msg("RTSP/1.0 200 OK", "CSeq: 1", "", "v=0", "s=x", "a=range:npt=0-20", "m=video 0 RTP/AVP 96", "a=control:track1")
        assertEquals(20000L, c.timing.stopTimeMs)
        assertEquals("track1", c.tracks[0].attributes["control"])
        c.send(10, mapOf("Transport" to "RTP/AVP/TCP;interleaved=0-1"))
        // Sending SETUP by itself leaves the state at 0; only the reply changes it.
        assertEquals(0, c.state)
        // The Session header is cut at the semicolon, so the id is abc without the timeout part,
        // and the state moves to 1.
        c.msg("RTSP/1.0 200 OK", "CSeq: 2", "Session: abc;timeout=30", "Transport: t", "", "")
        assertEquals("abc" to 1, c.sessionId to c.state)
        c.send(6)
        // The PLAY reply's Range of npt=5-20 sets the start to 5 × 1000 = 5000 ms. RTP-Info's
        // seq=7 reaches the timing entry for track1.
        c.msg("RTSP/1.0 200 OK", "CSeq: 3", "Range: npt=5-20", "RTP-Info: url=track1;seq=7;rtptime=100", "", "")
        assertEquals(2, c.state)
        assertEquals(5000L, c.timing.startTimeMs)
        assertEquals(7, (c.trackTimings[0] as RtspTrackTiming).sequenceNumber)
        // After requests 5 and 12 are each answered with 200, the state is back at 1 and the
        // session id is kept.
        c.send(5)
        c.msg("RTSP/1.0 200 OK", "CSeq: 4", "", "")
        c.send(12)
        c.msg("RTSP/1.0 200 OK", "CSeq: 5", "", "")
        assertEquals(1 to "abc", c.state to c.sessionId)
        // A later SETUP reply with no Session header is reported as a SessionException caused by a
        // ParserException.
        c.send(10, mapOf("Transport" to "t"))
        c.msg("RTSP/1.0 200 OK", "CSeq: 6", "Transport: t", "", "")
        assertTrue((errors.single() as SessionException).cause is parser.ParserException)
    }

    /**
     * Only one authenticated retry is made. The first 401 with a challenge triggers a resend, and
     * a second 401 ends in an error.
     */
    @Test
    fun rtsp401RetriesOnceWithCredentials() {
        val c = client("rtsp://u:p@host/s")
        c.send(4)
        c.msg("RTSP/1.0 401 U", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "", "")
        assertTrue(c.receivedAuthChallenge)
        // The resend takes the next CSeq and adds an Authorization header.
        assertTrue(c.sent().containsAll(listOf("CSeq: 1", "Authorization: Basic dTpw")))
        c.msg("RTSP/1.0 401 U", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "", "")
        // The error message joins the method name and the status code.
        assertEquals("OPTIONS 401", (errors.single() as SessionException).message)
    }

    /**
     * A 401 without a WWW-Authenticate header is not retried; it surfaces as a parse failure.
     */
    @Test
    fun rtsp401WithoutChallengeIsSessionError() {
        val c = client("rtsp://u:p@host/s")
        c.send(4)
        c.msg("RTSP/1.0 401 U", "CSeq: 0", "", "")
        assertTrue((errors.single() as SessionException).cause is parser.ParserException)
    }

    /**
     * Two SETUPs are pending at once, and each 461 is matched to its request by CSeq. The one
     * whose Transport asked for UDP client ports becomes an UnsupportedTransportException, and the
     * interleaved TCP one becomes an ordinary SessionException.
     */
    @Test
    fun rtsp461ForUdpSetupIsUnsupportedTransport() {
        val c = client()
        c.send(10, mapOf("Transport" to "RTP/AVP;unicast;client_port=5000-5001"))
        c.send(10, mapOf("Transport" to "RTP/AVP/TCP;interleaved=0-1"))
        c.msg("RTSP/1.0 461 U", "CSeq: 0", "", "")
        c.msg("RTSP/1.0 461 U", "CSeq: 1", "", "")
        assertEquals(listOf(true, false), errors.map { it is UnsupportedTransportException })
        assertEquals("SETUP 461", (errors[1] as SessionException).message)
    }

    /**
     * A reply with an unknown CSeq is ignored and leaves request 0 pending. A 302 then redirects
     * the client.
     */
    @Test
    fun rtspRedirectFollowsLocationAndUnknownCSeqIsDropped() {
        val c = client()
        c.send(4)
        c.msg("RTSP/1.0 200 OK", "CSeq: 42", "", "")
        assertNotNull(RtspClient.getPendingRequests(c).get(0))
        c.msg("RTSP/1.0 302 Moved", "CSeq: 0", "Location: rtsp://a:b@other/live", "", "")
        // The Location's user info moves out of the URI into authUserInfo, and OPTIONS is resent
        // to the new address.
        assertEquals("rtsp://other/live", c.uri.toString())
        assertEquals("a", c.authUserInfo!!.username)
        assertEquals("OPTIONS rtsp://other/live RTSP/1.0", c.sent()[0])
        // The resent request took CSeq 1, so this 500 answers it and becomes the error.
        c.msg("RTSP/1.0 500 E", "CSeq: 1", "", "")
        assertEquals("OPTIONS 500", (errors.single() as SessionException).message)
    }

    /**
     * A request sent by the server is answered with 405, echoing the server's CSeq of 7 rather
     * than the client's own count.
     */
    @Test
    fun rtspServerRequestGets405() {
        val c = client()
        c.messageSender.c = 3
        c.msg("GET_PARAMETER rtsp://host/s RTSP/1.0", "CSeq: 7", "", "")
        assertEquals(listOf("RTSP/1.0 405 Method Not Allowed", "User-Agent: ua", "CSeq: 7", "", ""), c.sent())
        assertEquals(8, c.messageSender.c)
    }

    /**
     * While loading is set, load() does nothing. Running the task is what reads the file's text
     * into content.
     */
    @Test
    fun uriLoaderLoadsAgain() {
        val file = File.createTempFile("list", ".m3u8").apply { writeText("#EXTM3U") }
        val loader = UriLoader()
        loader.loading = true
        loader.load(Uri.fromFile(file))
        assertNull(loader.content)
        MultiTypeTask(5, loader, Uri.fromFile(file)).run()
        assertEquals("#EXTM3U", loader.content)
    }

    /**
     * Feeds two program association sections to the reader registered at key 0.
     */
    @Test
    fun patSectionRegistersPmtReadersOnce() {
        val section = byteArrayOf(0, 0xB0.toByte(), 0, 0, 1, 0, 0, 0,
            0, 0, 0xE0.toByte(), 0x10, 0, 1, 0xE1.toByte(), 0, 0, 2, 0xE1.toByte(), 0, 9, 9)
        val parser = TransportStreamParser(1)
        val pat = parser.payloadReaders.get(0).reader
        pat.setUp(object : bytes.TimestampShifter {}, object : extract.TrackSink {}, object : tracks.TrackIdSource {})
        pat.readSection(ByteReader(byteArrayOf(2, 0x80.toByte(), 0, 0, 0, 0, 0, 0, 0, 0, 1, 0)))
        // After the first section the parser still has one reader and no pending PMTs.
        assertEquals(1 to 0, parser.payloadReaders.size() to parser.pendingPmtCount)
        // The second section leaves one PMT pending, one reader stored under key 256, and no
        // reader at key 0.
        pat.readSection(ByteReader(section))
        assertEquals(1, parser.pendingPmtCount)
        assertEquals(256, parser.payloadReaders.keyAt(0))
        assertNull(parser.payloadReaders.get(0))
        // A parser made with 2 instead of 1 keeps its reader at key 0 after the same section.
        val keep = TransportStreamParser(2)
        MultiHolder(keep).readSection(ByteReader(section))
        assertNotNull(keep.payloadReaders.get(0))
    }

    /**
     * Serializes twice through one holder. The second result holds only its own message, which
     * shows the output starts fresh on each call.
     */
    @Test
    fun serializeEventMessage() {
        val holder = MultiHolder(26)
        holder.serializeEventMessage(EventMessage("x", null, 1, 1, byteArrayOf()))
        val bytes = holder.serializeEventMessage(EventMessage("urn", "v", 1000, 7, byteArrayOf(5)))
        // Scheme urn and value v, each null-terminated, take 6 bytes and the payload takes 1. That
        // leaves 23 − 6 − 1 = 16 bytes between them.
        assertEquals(23, bytes.size)
        assertArrayEquals(byteArrayOf('u'.code.toByte(), 'r'.code.toByte(), 'n'.code.toByte(), 0, 'v'.code.toByte(), 0), bytes.copyOf(6))
        assertEquals(5.toByte(), bytes[22])
    }

    /**
     * Each listener call is recorded as the method name plus its first argument; a DecoderStats
     * argument is left blank.
     */
    private val events = ArrayList<String>()
    /**
     * One proxy stands in for both the audio and the video listener and returns null from every
     * call.
     */
    private val rec = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(AudioEventListener::class.java, VideoEventListener::class.java)) { _, m, a ->
        events.add(m.name + " " + (a?.get(0)?.takeIf { it !is DecoderStats } ?: "")); null
    }

    /**
     * Posting to the main looper only queues work. idle() runs it, so recorded events appear only
     * after a call to idle().
     */
    private val main = Handler(Looper.getMainLooper())
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Calls reach the listener in posting order, but only after the looper runs. A holder with a
     * null listener posts nothing that gets recorded.
     */
    @Test
    fun videoAndAudioEventsReachListenerThroughHandler() {
        val video = MultiHolder(main, rec as VideoEventListener)
        video.dispatch(DecoderStats())
        video.postWithTimestamp("surface")
        video.postEvent(FrameSize(640, 360))
        MultiHolder(main, rec as AudioEventListener).dispatch(DecoderStats())
        assertTrue(events.isEmpty())
        idle()
        assertEquals(listOf("onVideoDisabled ", "onRenderedFirstFrame surface",
            "onVideoSizeChanged " + FrameSize(640, 360), "onAudioDisabled "), events)
        MultiHolder(main, null as VideoEventListener?).postEvent(FrameSize(1, 1))
        idle()
        assertEquals(4, events.size)
    }

    /**
     * Each delegate call on the renderer or the decoder maps to one listener event. End of stream,
     * ending and flush act on state instead of posting events.
     */
    @Test
    fun audioRendererForwardsPostEvents() {
        val renderer = CodecAudioRenderer(MultiHolder(main, rec as AudioEventListener))
        val d = TaggedDelegate(renderer, 0)
        val error = IOException("sink")
        d.onAudioSinkError(error)
        // Decoder initialization reports onAudioEnabled. An underrun records only its first
        // argument, 512.
        d.onDecoderInitialized(null)
        d.onAudioPosition(42L)
        d.onSkipSilence(true)
        d.onAudioUnderrun(512, 2, 3)
        d.onEndOfStream()
        val ffmpeg = c_2(MultiHolder(main, rec as AudioEventListener))
        TaggedDelegate(ffmpeg, 18).onDecoderReleased(null)
        TaggedDelegate(ffmpeg, 18).onRendererStarted()
        idle()
        assertEquals(listOf("onAudioSinkError $error", "onAudioEnabled ", "onAudioPositionAdvancing 42",
            "onSkipSilenceEnabledChanged true", "onAudioUnderrun 512", "onAudioDisabled "), events)
        // End of stream sets a flag on the renderer instead of posting an event.
        assertTrue(renderer.endOfStreamFlag && ffmpeg.Q)
        val loop = PlaybackLoop()
        renderer.wakeupHandle = WakeupHandle(loop)
        // markEnded asks the playback loop to sleep through the wakeup handle, and notifyEnded
        // clears that request.
        d.markEnded()
        assertTrue(loop.sleepRequested)
        d.notifyEnded()
        assertFalse(loop.sleepRequested)
        var changed = 0
        renderer.capabilitiesListener = object : CapabilityAwareSelector { override fun onCapabilitiesChanged() { changed++ } }
        // flush notifies the capabilities listener exactly once.
        d.flush()
        assertEquals(1, changed)
    }

    /**
     * Reads from the two-byte array first and then from the source. Every consumed byte is fed to
     * the CRC.
     */
    @Test
    fun inputBufferReadsThroughCrc() {
        val source = ByteReader(byteArrayOf(0xF0.toByte(), 5, 6, 7))
        val buf = InputBuffer(byteArrayOf(0x34, 0x12), 0, 2, source)
        val d = TaggedDelegate(buf, 0)
        // The two array bytes are read little-endian: 0x34 + 0x12 × 256 = 0x1234.
        assertEquals(0x1234, d.peekChar())
        // With the array used up, the next byte comes from the source and is read unsigned: 0xF0 =
        // 240.
        assertEquals(240, d.currentIndex())
        assertEquals(3, d.get())
        TaggedDelegate.skipInput(d, 2)
        // The two array bytes, 0xF0, and the skipped bytes 5 and 6 make 5 bytes consumed. The 7
        // stays unread.
        assertEquals(5L, buf.bytesConsumed)
        val crc = CRC32().apply { update(byteArrayOf(0x34, 0x12, 0xF0.toByte(), 5, 6)) }
        // The stored CRC matches one computed over exactly those five bytes, in order.
        assertEquals(crc.value, buf.crc.value)
    }

    /**
     * A range of unknown length (-1) answers as a single segment.
     */
    @Test
    fun singleSegmentIndexAnswers() {
        val range = MediaRange("u", 0, -1)
        val d = TaggedDelegate(range, 0)
        assertSame(range, d.getSampleStream(9))
        assertEquals(9L, d.adjustOffset(3, 9))
        // adjustEnd gives Long.MIN_VALUE + 1 here, while the other calls give 0 or 1.
        assertEquals(listOf(0L, 0L, 0L, Long.MIN_VALUE + 1, 1L, 1L, 0L), listOf(d.adjustPosition(5), d.adjustStart(1, 2),
            d.adjustSkip(1, 2), d.adjustEnd(1, 2), d.newInstance(3), d.getPeriod(1, 2), d.getLatency()))
        d.reset()
        assertTrue(d.isReady())
    }

    /**
     * decode passes the buffer on to decodeBuffer when the data starts at position 0. A buffer
     * that has already been read from is rejected.
     */
    @Test
    fun decodeChecksBufferAndRtpDataSpec() {
        val decoder = object : SharedHelpers() {
            override fun decodeBuffer(data: r3.DecoderInputBuffer, buffer: ByteBuffer) = Metadata(buffer.get(0))
        }
        assertEquals(listOf<Any>(9.toByte()), decoder.decode(r3.DecoderInputBuffer(ByteBuffer.wrap(byteArrayOf(9))))!!.entries)
        val moved = ByteBuffer.wrap(byteArrayOf(1, 2)).apply { get() }
        assertThrows(IllegalArgumentException::class.java) { decoder.decode(r3.DecoderInputBuffer(moved)) }
        assertEquals("rtp://0.0.0.0:5004", SharedHelpers.createRtpDataSpec(5004).uri.toString())
    }

    /**
     * An error session keeps its error through acquire and release. It reports state 1, no crypto
     * config and no need for a secure decoder.
     */
    @Test
    fun drmErrorSessionAndSessionToken() {
        val error = SessionError(IOException("x"))
        val session = MultiTypeHolder(error, 5)
        assertSame(error, session.getError())
        assertEquals(media.Constants.EMPTY_UUID, session.getSchemeUuid())
        session.acquire(object : drm.EventDispatcher {})
        assertEquals(1, session.getState())
        assertNull(session.getCryptoConfig())
        assertFalse(session.isClearPlaybackAllowed() || session.requiresSecureDecoder("video/avc"))
        session.release(object : drm.EventDispatcher {})
        assertSame(error, session.getError())
        // The session token is read from a ParcelImpl nested in a Bundle under the session token
        // key. Any other value in that slot gives null.
        val inner = Bundle().apply { putParcelable("a", ParcelImpl(SessionToken(1, "pkg"))) }
        val outer = Bundle().apply { putParcelable("android.support.v4.media.session.SESSION_TOKEN2", inner) }
        assertEquals("pkg", CommonUtils.getSessionToken(outer)!!.packageName)
        inner.putParcelable("a", Bundle())
        assertNull(CommonUtils.getSessionToken(outer))
    }

    /**
     * A source built from the application context opens a file URI. A request's toString shows
     * only its URL.
     */
    @Test
    fun contextSourceAndRequestText() {
        val file = File.createTempFile("media", ".bin").apply { writeText("abc") }
        val source = MultiHolder(RuntimeEnvironment.getApplication(), NetworkSourceFactory("ua")).createSource()
        assertEquals("abc", source.open(Uri.fromFile(file)).reader().readText())
        val request = MultiHolder(RequestSpec(WebUrl("https://h/x"), SourceData("text/plain", byteArrayOf(1))))
        assertEquals("Request{url=https://h/x}", request.toString())
    }
}
