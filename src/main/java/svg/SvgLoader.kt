/*
 * An ImageLoader whose four load methods all ignore imageType and fetch the URL's raw bytes. Each
 * request starts a new thread, and the callback runs on that thread, not on the caller's.
 */
package svg

import images.ImageCallback
import images.ImageLoader
import images.LoadReference
import java.io.IOException
import java.net.URL

// Reads SVG documents on a worker thread and hands their bytes to the callback.
class SvgLoader : ImageLoader {
    override fun loadImage(url: String, listener: ImageCallback): LoadReference = load(url, listener)

    override fun loadImage(url: String, listener: ImageCallback, imageType: Int): LoadReference = load(url, listener)

    override fun loadImageBytes(url: String, listener: ImageCallback): LoadReference = load(url, listener)

    override fun loadImageBytes(url: String, listener: ImageCallback, imageType: Int): LoadReference =
        load(url, listener)

    override fun hasSvgSupport(): Boolean = true

    private fun load(url: String, listener: ImageCallback): LoadReference {
        Thread {
            try {
                // readBytes loads the whole response into memory before onSuccess is called.
                listener.onSuccess(URL(url).readBytes())
            } catch (e: IOException) {
                listener.onError(e)
            }
        }.start()
        // A new empty reference is returned at once, before the load finishes.
        return object : LoadReference {}
    }
}
