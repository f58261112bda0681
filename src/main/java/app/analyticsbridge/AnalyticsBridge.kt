/*
 * The connector keeps every registered TaggedListener in a copy-on-write list, so iteration works
 * on a snapshot while others register. register returns the listener it added, and a listener
 * added twice appears twice.
 */
package app.analyticsbridge

import app.listeners.TaggedListener
import java.util.concurrent.CopyOnWriteArrayList

// Links the app to the analytics connector; registration is the handle of the current subscription.
class AnalyticsBridge(val connector: Connector) {
    var registration: Any? = null

    class Connector {
        val listeners = CopyOnWriteArrayList<TaggedListener>()

        fun register(listener: TaggedListener): TaggedListener {
            listeners.add(listener)
            return listener
        }
    }
}
