/*
 * Opens URIs as input streams: ContextSource serves local schemes through the Context and hands
 * any other scheme to its upstream Source, such as one made by NetworkSourceFactory with its
 * User-Agent header.
 */
package datasource

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL

// Opens the data at a URI.
interface Source {
    fun open(uri: Uri): InputStream
}

interface SourceFactory {
    fun createSource(): Source
}

// Sources that fetch http(s) URIs, sending userAgent.
class NetworkSourceFactory(private val userAgent: String) : SourceFactory {
    override fun createSource(): Source = object : Source {
        override fun open(uri: Uri): InputStream {
            // The caller owns the returned stream and must close it.
            val connection = URL(uri.toString()).openConnection()
            connection.setRequestProperty("User-Agent", userAgent)
            return connection.getInputStream()
        }
    }
}

// Opens files, assets, content and resource URIs through the context, and anything else upstream.
class ContextSource(private val context: Context, private val upstream: Source) : Source {
    override fun open(uri: Uri): InputStream = when (uri.scheme) {
        null, "file" -> FileInputStream(uri.path!!)
        "asset" -> context.assets.open(uri.path!!.removePrefix("/"))
        "content", "android.resource" -> context.contentResolver.openInputStream(uri)!!
        else -> upstream.open(uri)
    }
}
