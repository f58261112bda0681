/*
 * Pairs a tag with an optional data tag, and provides a Closeable that, once closed, removes its
 * observer from the collector's observers.
 */
package core

import observing.ErrorCollector
import observing.ErrorObserver
import java.io.Closeable

data class DataTagPair(@JvmField val tag: String, @JvmField val dataTag: String?)

// Undoes one registration: kind 1 removes an observer from an error collector.
class Subscription(kind: Int, private val target: ErrorCollector, private val observer: ErrorObserver) : Closeable {
    override fun close() {
        target.observers.remove(observer)
    }
}
