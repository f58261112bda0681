// Stand-in for AppCompat's obfuscated resource manager (ResourceManagerInternal).
package androidx.appcompat.widget

import android.content.Context
import android.graphics.drawable.Drawable

class r2_2 private constructor() {
    // Loads a drawable through the context's theme; an unknown id throws Resources.NotFoundException.
    fun f(context: Context, resId: Int): Drawable? = context.getDrawable(resId)

    companion object {
        private val instance = r2_2()

        @JvmStatic
        fun d(): r2_2 = instance
    }
}
