package svg

import images.ImageCallback
import images.ImageLoader
import images.LoadReference
import java.io.IOException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/** Reads SVG documents on a worker thread and hands their bytes to the callback. */
class SvgLoader : ImageLoader {
    override fun loadImage(url: String, listener: ImageCallback): LoadReference = load(url, listener)

    override fun loadImage(url: String, listener: ImageCallback, imageType: Int): LoadReference = load(url, listener)

    override fun loadImageBytes(url: String, listener: ImageCallback): LoadReference = load(url, listener)

    override fun loadImageBytes(url: String, listener: ImageCallback, imageType: Int): LoadReference =
        load(url, listener)

    override fun hasSvgSupport(): Boolean = true

    private fun load(url: String, listener: ImageCallback): LoadReference {
        val cancelled = AtomicBoolean()
        val worker = Thread {
            try {
                val bytes = URL(url).readBytes()
                // A cancelled load reports nothing.
                if (!cancelled.get()) listener.onSuccess(bytes)
            } catch (e: IOException) {
                if (!cancelled.get()) listener.onError(e)
            }
        }
        worker.start()
        return LoadReference {
            cancelled.set(true)
            worker.interrupt()
        }
    }
}
