/*
 * Shows player artwork in two steps: load fetches the bytes at path through ApiClient, decodes
 * them with BitmapFactory and passes the bitmap to MultiTypeTask, while applyArtwork puts a bitmap
 * into the view's artwork image and makes that image visible.
 */
package artwork

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import api.ApiClient
import nemosofts.online.live.utils.player.CustomPlayerView
import task.MultiTypeTask

object ArtworkLoader {
    @JvmStatic
    fun applyArtwork(view: CustomPlayerView, artwork: Bitmap) {
        view.artwork.setImageBitmap(artwork)
        view.artwork.visibility = View.VISIBLE
    }

    // Fetches the image at path and shows it through MultiTypeTask kind 24; an image that can't be had leaves the view as it is.
    fun load(view: CustomPlayerView, path: String) = ApiClient.get(path) { bytes ->
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap != null) MultiTypeTask(24, view, bitmap).run()
    }
}
