package loader

import android.net.Uri
import android.os.Handler
import task.MultiTypeTask
import java.io.IOException
import java.net.URL

// Loads the text at a URI, now or after a delay. While a delayed load is pending, loading is true.
class UriLoader {
    @JvmField
    var loading = false

    @JvmField
    var content: String? = null

    @JvmField
    var error: IOException? = null

    @JvmField
    var loadCount = 0

    fun loadAfter(uri: Uri, handler: Handler, delayMs: Long) {
        if (loading) return
        loading = true
        handler.postDelayed(MultiTypeTask(5, this, uri), delayMs)
    }

    // A pending delayed load makes this do nothing.
    fun load(uri: Uri) {
        if (loading) return
        loadCount++
        try {
            content = URL(uri.toString()).openStream().bufferedReader().use { it.readText() }
            error = null
        } catch (e: IOException) {
            error = e
        }
    }
}
