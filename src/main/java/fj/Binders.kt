package fj

import androidx.recyclerview.widget.RecyclerView

// Action binder: g.d hands out the action handler.
class z1(@JvmField val g: Handlers) {
    class Handlers(@JvmField val d: gl.a_2<*>)
}

// Collected tab ids.
class l1_2 {
    @JvmField val k = LinkedHashSet<Any?>()
}

// Adapter over the visible blocks k; m remembers which blocks are visible.
class m0 : RecyclerView.Adapter() {
    @JvmField val k = ArrayList<Any?>()
    @JvmField val m = LinkedHashMap<Any?, Any?>()

    fun b(position: Int) = notifyItemInserted(position)

    fun c(position: Int) = notifyItemRemoved(position)
}
