package jj

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.divviews.BorderHolderView

// A container whose children may draw outside it when clipping is off.
interface o_2 {
    fun setNeedClipping(clip: Boolean)
}

// Linear container.
class t_2(context: Context) : LinearLayout(context), o_2, BorderHolderView {
    override fun setNeedClipping(clip: Boolean) {
        clipChildren = clip
        clipToPadding = clip
    }
}

// Wrap container: direction 0 is rows, 1 columns.
class g0_2(context: Context) : FrameLayout(context), o_2, BorderHolderView {
    var direction = 0
        private set

    fun setWrapDirection(value: Int) {
        if (direction == value) return
        direction = value
        requestLayout()
    }

    override fun setNeedClipping(clip: Boolean) {
        clipChildren = clip
        clipToPadding = clip
    }
}

class q_2(context: Context) : ImageView(context) {
    fun setImageScale(scale: ImageView.ScaleType) {
        scaleType = scale
    }
}

// Image view whose pending loads are kept in a tag.
class h0_2(context: Context) : ImageView(context), sj.o_2

class r_2(context: Context) : EditText(context)

class e0_2(context: Context) : LinearLayout(context) {
    @JvmField var divTabsAdapter: sk.TabsAdapter? = null
}

class d0_2(context: Context) : FrameLayout(context)
