package yi

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

// A loaded preview image.
sealed class i_2

class h_2(@JvmField val a: Drawable) : i_2()

class g_2(@JvmField val a: Bitmap) : i_2()
