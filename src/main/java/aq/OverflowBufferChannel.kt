package aq

/**
 * A buffered channel that never fails a send when full: overflow 2 drops the oldest element, any
 * other drops the new one.
 */
class OverflowBufferChannel(capacity: Int, @JvmField val onBufferOverflow: Int, onUndeliveredElement: ((Any?) -> Unit)?) :
    BufferChannel(capacity, onUndeliveredElement) {

    init {
        require(onBufferOverflow != 1) { "This implementation does not support suspension for senders, use BufferChannel instead" }
        require(capacity >= 1) { "Buffered channel capacity must be at least 1, but $capacity was specified" }
    }

    @Synchronized
    override fun trySend(element: Any?): Boolean {
        if (buffer.size < capacity) {
            buffer.addLast(element)
        } else if (onBufferOverflow == 2) {
            val dropped = buffer.pollFirst()
            onUndeliveredElement?.invoke(dropped)
            buffer.addLast(element)
        } else {
            onUndeliveredElement?.invoke(element)
        }
        return true
    }
}
