/*
 * Holds binder state: the action handler provider, an insertion-ordered set of variable names, and
 * an adapter's visible items with a visibility map keyed by item.
 */
package fj

import androidx.recyclerview.widget.RecyclerView

// Action binder: handlers.actionHandler hands out the action handler.
class ActionBinder(@JvmField val handlers: Handlers) {
    class Handlers(@JvmField val actionHandler: gl.Provider<*>)
}

// Collected variable names.
class VariableNames {
    @JvmField val names = LinkedHashSet<Any?>()
}

// Adapter over the visible blocks; visibilityByItem remembers which blocks are visible.
class VisibleItemsAdapter : RecyclerView.Adapter() {
    @JvmField val visibleItems = ArrayList<Any?>()
    @JvmField val visibilityByItem = LinkedHashMap<Any?, Any?>()
}
