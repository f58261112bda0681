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
open class t_2(context: Context) : LinearLayout(context), o_2, BorderHolderView {
    override fun setNeedClipping(clip: Boolean) {
        clipChildren = clip
        clipToPadding = clip
    }
}

// Wrap container: children flow along rows (direction 0) or columns (1) and wrap at the edge.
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

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val rows = direction == 0
        val limit = if (rows) right - left else bottom - top
        var main = 0
        var cross = 0
        var lineSize = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            val h = child.measuredHeight
            val along = if (rows) w else h
            if (main > 0 && main + along > limit) {
                main = 0
                cross += lineSize
                lineSize = 0
            }
            if (rows) child.layout(main, cross, main + w, cross + h) else child.layout(cross, main, cross + w, main + h)
            main += along
            lineSize = maxOf(lineSize, if (rows) h else w)
        }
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
