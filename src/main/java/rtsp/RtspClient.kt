package rtsp

import android.net.Uri
import android.util.Log
import android.util.SparseArray
import collect.ImmutableList
import com.android.billingclient.api.a0_2
import task.MultiTypeTask
import util.Assertions
import java.io.OutputStream

interface SessionListener {
    fun onSessionTimelineUpdated(timing: RtspSessionTiming, tracks: List<MediaDescription>)

    fun onSessionError(message: String, error: Throwable?)
}

// Writes each message as CRLF-joined lines and keeps every message it sent.
class RtspMessageChannel(private val output: OutputStream?) {
    @JvmField
    val sent = ArrayList<List<String>>()

    fun send(message: List<String>) {
        sent.add(message)
        if (output != null) {
            output.write(message.joinToString(RtspMessageUtil.LINE_BREAK).toByteArray())
            output.flush()
        }
    }
}

/**
 * An RTSP client session. Requests wait in pendingRequests under their CSeq until the answer with
 * that CSeq arrives. State is -1 before the first SETUP, 0 while setting up, 1 ready and 2 playing.
 */
class RtspClient @JvmOverloads constructor(
    @JvmField val sessionListener: SessionListener,
    @JvmField val userAgent: String,
    uri: Uri,
    @JvmField val messageChannel: RtspMessageChannel = RtspMessageChannel(null),
    private val debugLogging: Boolean = false
) {
    @JvmField
    var uri: Uri = RtspMessageUtil.removeUserInfo(uri)

    @JvmField
    var authUserInfo: RtspAuthUserInfo? = RtspMessageUtil.parseUserInfo(uri)

    @JvmField
    var authInfo: RtspAuthenticationInfo? = null

    @JvmField
    var receivedAuthChallenge = false

    @JvmField
    var state = -1

    @JvmField
    var sessionId: String? = null

    @JvmField
    var sessionTimeoutMs = 60_000L

    @JvmField
    var timing = RtspSessionTiming.DEFAULT

    @JvmField
    var trackTimings: List<*> = emptyList<Any>()

    @JvmField
    var tracks: List<MediaDescription> = emptyList()

    @JvmField
    var lastRequest: RtspRequest? = null

    @JvmField
    val pendingRequests = SparseArray<RtspRequest>()

    // c is the next CSeq and f this client.
    @JvmField
    val messageSender = a0_2()

    @JvmField
    val responseHandler = ResponseHandler(this)

    private var setupIndex = 0

    init {
        messageSender.f = this
    }

    // Sends OPTIONS. The answers lead on to DESCRIBE and a SETUP for each track.
    fun start() = messageSender.p(uri, sessionId)

    // Handles one message from the server, given as its lines.
    fun onMessage(lines: List<String>) = MultiTypeTask(27, responseHandler, ImmutableList.copyOf(lines)).run()

    internal fun setupNextTrack() {
        if (setupIndex >= tracks.size) return
        val control = tracks[setupIndex].attributes["control"]
        val channel = 2 * setupIndex++
        val trackUri = when {
            control == null -> uri
            Uri.parse(control).scheme != null -> Uri.parse(control)
            else -> uri.buildUpon().appendEncodedPath(control).build()
        }
        val transport = "RTP/AVP/TCP;unicast;interleaved=$channel-${channel + 1}"
        sendRequest(messageSender, 10, sessionId, mapOf("Transport" to transport), trackUri)
    }

    companion object {
        private val RETRY_DROPPED = listOf("CSeq", "User-Agent", "Session", "Authorization")

        @JvmStatic
        fun logMessage(client: RtspClient, lines: List<*>) {
            if (client.debugLogging) Log.d("RtspClient", lines.joinToString("\n"))
        }

        @JvmStatic
        fun getPendingRequests(client: RtspClient): SparseArray<RtspRequest> = client.pendingRequests

        @JvmStatic
        fun getUri(client: RtspClient): Uri = client.uri

        @JvmStatic
        fun getMessageSender(client: RtspClient): a0_2 = client.messageSender

        @JvmStatic
        fun dispatchError(client: RtspClient, error: Throwable) {
            client.sessionListener.onSessionError(error.message ?: error.toString(), error)
        }

        /**
         * Sends a request with the next CSeq, the common headers, an Authorization header once a
         * challenge is known, and extraHeaders. It waits in pendingRequests for its answer.
         */
        @JvmStatic
        fun sendRequest(sender: a0_2, method: Int, sessionId: String?, extraHeaders: Map<String, String>, uri: Uri) {
            val client = sender.f as RtspClient
            val builder = headers.HeadersBuilder(client.userAgent, sessionId, sender.c++)
            val auth = client.authInfo
            val user = client.authUserInfo
            if (auth != null && user != null) builder.add("Authorization", auth.authorizationHeader(user, uri, method))
            for ((name, value) in extraHeaders) builder.add(name, value)
            val request = RtspRequest(uri, method, builder.build(), "")
            val cSeq = request.headers.get("CSeq")!!.toInt()
            Assertions.checkState(client.pendingRequests.get(cSeq) == null)
            client.pendingRequests.append(cSeq, request)
            if (method == 10) client.state = 0
            val lines = RtspMessageUtil.serializeRequest(request)
            logMessage(client, lines)
            client.messageChannel.send(lines)
            client.lastRequest = request
        }

        // Sends the last request again with a new CSeq and fresh credentials.
        @JvmStatic
        fun retryLastRequest(sender: a0_2) {
            val client = sender.f as RtspClient
            val last = Assertions.checkNotNull(client.lastRequest)
            val headers = last.headers.asMultimap()
            val extra = LinkedHashMap<String, String>()
            for (name in headers.keySet()) {
                if (name !in RETRY_DROPPED) extra[name] = headers.get(name).last()
            }
            sendRequest(sender, last.method, client.sessionId, extra, last.uri)
        }
    }
}
