// Stand-in for AndroidX RecyclerView: a ViewGroup that keeps its pool and adapter.
package androidx.recyclerview.widget

import android.content.Context
import android.widget.FrameLayout

/**
 * Lays out children as FrameLayout does; RecyclerView places them with its LayoutManager.
 */
open class RecyclerView(context: Context) : FrameLayout(context) {
    var recycledViewPool: RecycledViewPool = RecycledViewPool()
        private set

    fun setRecycledViewPool(pool: RecycledViewPool?) {
        recycledViewPool = pool ?: RecycledViewPool()
    }

    open class RecycledViewPool

    // Observers hear (position, inserted) for each change.
    abstract class Adapter {
        @JvmField val observers = ArrayList<(Int, Boolean) -> Any?>()

        fun notifyItemInserted(position: Int) = observers.forEach { it(position, true) }

        fun notifyItemRemoved(position: Int) = observers.forEach { it(position, false) }
    }
}
