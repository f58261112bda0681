/*
 * An RTSP client session with static helpers: sendRequest stamps each request with a CSeq from the
 * sender, records it as pending and as the last request, then logs and sends its serialized lines,
 * and retryLastRequest resends the last request with rebuilt common headers. ResponseHandler reads
 * and changes the public fields.
 */
package rtsp

import android.net.Uri
import android.util.Log
import android.util.SparseArray
import com.android.billingclient.api.a0_2
import util.Assertions

interface SessionListener {
    fun onSessionError(message: String, error: Throwable?)
}

// Keeps every message sent.
class RtspMessageChannel {
    @JvmField
    val sent = ArrayList<List<String>>()

    fun send(message: List<String>) {
        sent.add(message)
    }
}

/**
 * An RTSP client session. Requests wait in pendingRequests under their CSeq until the answer with
 * that CSeq arrives. State is -1 before the first SETUP, 0 while setting up, 1 ready and 2 playing.
 */
class RtspClient(@JvmField val sessionListener: SessionListener, @JvmField val userAgent: String, uri: Uri) {
    /**
     * The URI is kept without its user info, which is parsed separately below.
     */
    @JvmField
    var uri: Uri = RtspMessageUtil.removeUserInfo(uri)

    /**
     * Reads the constructor's original URI, not the stripped field, so the user info is still
     * present.
     */
    @JvmField
    var authUserInfo: RtspAuthUserInfo? = RtspMessageUtil.parseUserInfo(uri)

    /**
     * Until both this and authUserInfo are set, requests carry no Authorization header.
     */
    @JvmField
    var authInfo: RtspAuthenticationInfo? = null

    @JvmField
    var receivedAuthChallenge = false

    @JvmField
    var state = -1

    @JvmField
    var sessionId: String? = null

    @JvmField
    var supportedMethods: List<*> = emptyList<Any>()

    @JvmField
    var timing = RtspSessionTiming.DEFAULT

    @JvmField
    var trackTimings: List<*> = emptyList<Any>()

    @JvmField
    var tracks: List<MediaDescription> = emptyList()

    @JvmField
    val messageChannel = RtspMessageChannel()

    // c is the next CSeq and f this client.
    @JvmField
    val messageSender = a0_2()

    /**
     * Keyed by CSeq; sendRequest rejects a CSeq that is already waiting.
     */
    private val pendingRequests = SparseArray<RtspRequest>()
    private var lastRequest: RtspRequest? = null

    init {
        // Lets the static helpers recover this client from messageSender.f.
        messageSender.f = this
    }

    companion object {
        /**
         * These headers are rebuilt on every send, so a retry must not copy them.
         */
        private val RETRY_DROPPED = listOf("CSeq", "User-Agent", "Session", "Authorization")

        @JvmStatic
        fun logMessage(client: RtspClient, lines: List<*>) {
            Log.d("RtspClient", lines.joinToString("\n"))
        }

        @JvmStatic
        fun getPendingRequests(client: RtspClient): SparseArray<RtspRequest> = client.pendingRequests

        @JvmStatic
        fun getUri(client: RtspClient): Uri = client.uri

        @JvmStatic
        fun getMessageSender(client: RtspClient): a0_2 = client.messageSender

        @JvmStatic
        fun dispatchError(client: RtspClient, error: Throwable) {
            // Uses the error's message, or its toString when it has no message.
            client.sessionListener.onSessionError(error.message ?: error.toString(), error)
        }

        /**
         * Sends a request with the next CSeq, the common headers, an Authorization header once a
         * challenge is known, and extraHeaders. It waits in pendingRequests for its answer.
         */
        @JvmStatic
        fun sendRequest(sender: a0_2, method: Int, sessionId: String?, extraHeaders: Map<String, String>, uri: Uri) {
            val client = sender.f as RtspClient
            // Post-increment: this request takes the current c, and the next one takes c + 1.
            val builder = headers.HeadersBuilder(client.userAgent, sessionId, sender.c++)
            val auth = client.authInfo
            val user = client.authUserInfo
            // Both the challenge info and the user info are needed; the header is computed for
            // this method and URI.
            if (auth != null && user != null) builder.add("Authorization", auth.authorizationHeader(user, uri, method))
            for ((name, value) in extraHeaders) builder.add(name, value)
            val request = RtspRequest(uri, method, builder.build(), "")
            // Read back from the built headers as an int, so the header must be present.
            val cSeq = request.headers.get("CSeq")!!.toInt()
            // A CSeq that is still pending would be overwritten, so checkState fails instead.
            Assertions.checkState(client.pendingRequests.get(cSeq) == null)
            client.pendingRequests.append(cSeq, request)
            // Sending method 10 moves the state to 0.
            if (method == 10) client.state = 0
            val lines = RtspMessageUtil.serializeRequest(request)
            logMessage(client, lines)
            client.messageChannel.send(lines)
            // Recorded after sending, so a retry repeats this request.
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
                // Only the last value of each name is kept; e.g. a request with CSeq 3 and a Range
                // header resends only Range, and sendRequest adds a fresh CSeq.
                if (name !in RETRY_DROPPED) extra[name] = headers.get(name).last()
            }
            // Uses the current sessionId, not the one in the old request.
            sendRequest(sender, last.method, client.sessionId, extra, last.uri)
        }
    }
}
