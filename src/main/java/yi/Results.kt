/*
 * A closed image result with exactly two forms, so a when over it can be exhaustive.
 */
package yi

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

// A loaded preview image.
sealed class LoadedImage

class LoadedDrawable(@JvmField val drawable: Drawable) : LoadedImage()

class LoadedBitmap(@JvmField val bitmap: Bitmap) : LoadedImage()
