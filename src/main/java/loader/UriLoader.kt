/*
 * Reads the whole text at a URI on the calling thread and keeps either the content or the last
 * IOException.
 */
package loader

import android.net.Uri
import java.io.IOException
import java.net.URL

// Loads the text at a URI. While loading is true, load does nothing.
class UriLoader {
    /**
     * Checked at the start of load; while true, load leaves content and error untouched.
     */
    @JvmField
    var loading = false

    @JvmField
    var content: String? = null

    @JvmField
    var error: IOException? = null

    fun load(uri: Uri) {
        if (loading) return
        try {
            // A failure keeps the earlier content, so check error before using content.
            content = URL(uri.toString()).openStream().bufferedReader().use { it.readText() }
            error = null
        } catch (e: IOException) {
            error = e
        }
    }
}
