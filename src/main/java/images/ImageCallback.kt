/*
 * Receives either the loaded bytes or the failure of one load.
 */
package images

interface ImageCallback {
    fun onSuccess(data: ByteArray)

    fun onError(e: Exception)
}
