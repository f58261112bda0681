package sk

import android.content.Context
import android.widget.FrameLayout

// Shows one child page at a time.
open class q_2(context: Context) : FrameLayout(context) {
    private var current = 0

    fun getCurrentItem(): Int = current

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        current = item.coerceIn(0, maxOf(0, childCount - 1))
        for (i in 0 until childCount) getChildAt(i).visibility = if (i == current) VISIBLE else GONE
    }
}

class r_2(context: Context) : q_2(context)

class TabsPage(@JvmField val c: q_2)

class TabsAdapter(@JvmField val x: TabsPage?)
