/*
 * A black FrameLayout whose only child is an artwork ImageView that is stretched to fill it.
 */
package nemosofts.online.live.utils.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

// The player area of a video page; its artwork stays hidden until one is applied.
class CustomPlayerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Public, so callers can set its image and visibility directly.
     */
    val artwork = ImageView(context)

    init {
        // The black background is what shows while the artwork is gone.
        setBackgroundColor(Color.BLACK)
        artwork.visibility = View.GONE
        addView(artwork, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
