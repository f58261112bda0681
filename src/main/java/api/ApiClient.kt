/*
 * Builds API request bodies and sends them. post parses the reply as a JSONObject and get returns
 * raw bytes; both go through fetch, which starts a new thread for each blocking OkHttp call.
 */
package api

import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.AdManager
import config.AppConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

// Sends the app's API requests to AppConfig.apiUrl off the main thread and answers on it.
object ApiClient {
    private val http = OkHttpClient()

    /**
     * Only helper, id, catId and userId vary; the other AdManager arguments stay fixed at 1 or
     * null.
     */
    fun request(context: Context, helper: String, id: String? = null, catId: String? = null, userId: String? = null): RequestBody =
        AdManager(context).buildRequestBody(helper, 1, id, catId, null, null, userId, null, null, null, null, null, null, null, null)

    // onReply gets null when the server can't be reached or answers with an error.
    fun post(body: RequestBody, onReply: (JSONObject?) -> Unit) = fetch(
        Request.Builder().url(AppConfig.apiUrl).post(body).build()
    ) { onReply(it?.let { b -> JSONObject(String(b)) }) }

    // A path such as /artwork/1 is taken relative to the API address.
    fun get(path: String, onReply: (ByteArray?) -> Unit) = fetch(
        Request.Builder().url(java.net.URL(java.net.URL(AppConfig.apiUrl), path)).build(), onReply
    )

    private fun fetch(request: Request, onReply: (ByteArray?) -> Unit) {
        Thread {
            val bytes = try {
                // Only 2xx responses keep their body; other status codes and IOExceptions give
                // null, and use closes the response in every case.
                http.newCall(request).execute().use { if (it.isSuccessful) it.body?.bytes() else null }
            } catch (e: java.io.IOException) {
                null
            }
            // The reply always goes back through the main looper, whether or not it is null.
            Handler(Looper.getMainLooper()).post { onReply(bytes) }
        }.start()
    }
}
