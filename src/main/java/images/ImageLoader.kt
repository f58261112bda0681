/*
 * Starts image loads by URL and reports through an ImageCallback. imageType overloads exist, and
 * hasSvgSupport may answer null.
 */
package images

interface ImageLoader {
    fun loadImage(url: String, listener: ImageCallback): LoadReference

    fun loadImage(url: String, listener: ImageCallback, imageType: Int): LoadReference

    fun loadImageBytes(url: String, listener: ImageCallback): LoadReference

    fun loadImageBytes(url: String, listener: ImageCallback, imageType: Int): LoadReference

    fun hasSvgSupport(): Boolean?
}
