/*
 * A frame that shows only the current child and hides the others with GONE.
 */
package sk

import android.content.Context
import android.widget.FrameLayout

// Shows one child page at a time.
open class Pager(context: Context) : FrameLayout(context) {
    private var current = 0

    fun getCurrentItem(): Int = current

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Clamps the item to the child range, so 5 with three children shows child 2. With no
        // children, current stays 0.
        current = item.coerceIn(0, maxOf(0, childCount - 1))
        for (i in 0 until childCount) getChildAt(i).visibility = if (i == current) VISIBLE else GONE
    }
}

class TabsPager(context: Context) : Pager(context)

class TabsPage(@JvmField val pager: Pager)

class TabsAdapter(@JvmField val page: TabsPage?)
