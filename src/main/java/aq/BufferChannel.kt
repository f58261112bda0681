package aq

import java.util.ArrayDeque

/**
 * A channel buffering up to capacity elements (Int.MAX_VALUE is unlimited, 0 buffers none). A
 * send that finds the buffer full fails; onUndeliveredElement gets each element not delivered.
 */
open class BufferChannel(@JvmField val capacity: Int, @JvmField val onUndeliveredElement: ((Any?) -> Unit)?) {
    @JvmField
    protected val buffer = ArrayDeque<Any?>()

    @Synchronized
    open fun trySend(element: Any?): Boolean {
        if (buffer.size >= capacity) {
            onUndeliveredElement?.invoke(element)
            return false
        }
        buffer.addLast(element)
        return true
    }

    // The oldest buffered element, or null when empty.
    @Synchronized
    fun tryReceive(): Any? = buffer.pollFirst()
}
