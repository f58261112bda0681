package k0

import android.graphics.drawable.Drawable

object DrawableTinting {
    @JvmStatic
    fun setTint(drawable: Drawable?, color: Int) {
        drawable?.setTint(color)
    }
}
