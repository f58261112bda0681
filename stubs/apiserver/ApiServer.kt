// Stand-in for the app's API server: the JDK's HTTP server on localhost, answering from a JSON data file.
package apiserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64

class ApiServer(dataFile: File = File("stubs/apiserver/api-data.json")) {
    private val data = JSONObject(dataFile.readText())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/api/"

    fun start(): ApiServer {
        server.createContext("/api/") { ex ->
            val reply = answer(decode(ex.requestHeaders.getFirst("Content-Type") ?: "", ex.requestBody.readBytes()))
            send(ex, if (reply == null) 404 else 200, "application/json", (reply ?: JSONObject().put("error", "unknown helper")).toString().toByteArray())
        }
        server.createContext("/artwork/") { ex ->
            val image = data.getJSONObject("artwork").optString(ex.requestURI.path.substringAfterLast('/'))
            if (image.isEmpty()) send(ex, 404, "text/plain", ByteArray(0))
            else send(ex, 200, "image/png", Base64.getDecoder().decode(image))
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun send(ex: HttpExchange, status: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    // Answers one request; null for a helper the data file has nothing for.
    private fun answer(req: JSONObject): JSONObject? {
        val helper = req.optString("helper_name")
        val live = objects("live")
        return when {
            helper == "get_home" -> JSONObject().put("sections", JSONArray(objects("sections").map { s ->
                JSONObject().put("title", s.getString("title"))
                    .put("live", JSONArray(pick(live, s.optJSONArray("live"))))
                    .put("categories", JSONArray(pick(objects("categories"), s.optJSONArray("categories"))))
                    .put("events", JSONArray(pick(objects("events"), s.optJSONArray("events"))))
            }))
            helper == "get_cat_by" -> items(live.filter { it.optString("cat_id") == req.optString("cat_id") })
            helper == "get_favourite" -> items(pick(live, data.getJSONObject("favourites").optJSONArray(req.optString("user_id"))))
            helper == "cat_list" -> items(objects("categories"))
            helper == "get_live_id" -> (live + objects("events")).firstOrNull { it.getString("id") == req.optString("post_id") }
                ?.let { JSONObject().put("item", it) } ?: JSONObject()
            data.getJSONObject("lists").has(helper) -> items(pick(live, data.getJSONObject("lists").getJSONArray(helper)))
            else -> null
        }
    }

    private fun objects(key: String) = data.getJSONArray(key).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun pick(from: List<JSONObject>, ids: JSONArray?): List<JSONObject> =
        (0 until (ids?.length() ?: 0)).mapNotNull { i -> from.firstOrNull { it.getString("id") == ids!!.getString(i) } }

    private fun items(all: List<JSONObject>) = JSONObject().put("items", JSONArray(all))

    // The app sends a multipart form whose "data" part is its JSON, Base64-encoded.
    private fun decode(contentType: String, body: ByteArray): JSONObject {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        val part = String(body, Charsets.ISO_8859_1).split(boundary).first { it.contains("name=\"data\"") }
        return JSONObject(String(Base64.getMimeDecoder().decode(part.substringAfter("\r\n\r\n").trim())))
    }
}
