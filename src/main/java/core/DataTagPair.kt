package core

import observing.ErrorCollector
import java.io.Closeable

data class DataTagPair(@JvmField val tag: String, @JvmField val dataTag: String?)

// Undoes one registration: kind 1 removes an observer from an error collector, any other kind
// removes item from the target collection.
class Subscription(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val item: Any?) : Closeable {
    override fun close() {
        if (kind == 1) (target as ErrorCollector).observers.remove(item)
        else (target as MutableCollection<*>).remove(item)
    }
}
