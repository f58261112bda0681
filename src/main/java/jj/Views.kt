/*
 * View classes for div layouts: linear, wrap and frame containers, image and input views, and a
 * tabs container holding its adapter. The two clipping containers switch child and padding
 * clipping together. The wrap layout asks for a new layout only when its direction really changes.
 */
package jj

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.divviews.BorderHolderView

// A container whose children may draw outside it when clipping is off.
interface ClippingContainer {
    fun setNeedClipping(clip: Boolean)
}

// Linear container.
class DivLinearLayout(context: Context) : LinearLayout(context), ClippingContainer, BorderHolderView {
    override fun setNeedClipping(clip: Boolean) {
        // Both flags go together, so when clipping is off children may draw over the padding as
        // well as past the bounds.
        clipChildren = clip
        clipToPadding = clip
    }
}

// Wrap container: direction 0 is rows, 1 columns.
class DivWrapLayout(context: Context) : FrameLayout(context), ClippingContainer, BorderHolderView {
    var direction = 0
        private set

    fun setWrapDirection(value: Int) {
        // An equal value returns early, so no needless layout pass is requested.
        if (direction == value) return
        direction = value
        requestLayout()
    }

    override fun setNeedClipping(clip: Boolean) {
        clipChildren = clip
        clipToPadding = clip
    }
}

class DivImageView(context: Context) : ImageView(context) {
    /**
     * Only the scale type changes; the current image is kept.
     */
    fun setImageScale(scale: ImageView.ScaleType) {
        scaleType = scale
    }
}

// Image view whose pending loads are kept in a tag.
class DivLoadableImageView(context: Context) : ImageView(context), sj.LoadableImage

class DivInputView(context: Context) : EditText(context)

class DivTabsLayout(context: Context) : LinearLayout(context) {
    /**
     * Null until something assigns it.
     */
    @JvmField var divTabsAdapter: sk.TabsAdapter? = null
}

class DivFrameLayout(context: Context) : FrameLayout(context)
