// Stand-in for AndroidX CardView: content padding f, shadow insets d, and a() setting the view's padding.
package androidx.cardview.widget

import android.content.Context
import android.graphics.Rect
import android.widget.FrameLayout

/**
 * setPadding applies here; AndroidX CardView's setPadding does nothing.
 */
class CardView(context: Context) : FrameLayout(context) {
    @JvmField
    val f = Rect()
    @JvmField
    val d = Rect()

    companion object {
        @JvmStatic
        fun a(card: CardView, left: Int, top: Int, right: Int, bottom: Int) {
            card.setPadding(left, top, right, bottom)
        }
    }
}
