package aq

// A buffered channel whose overflow mode onBufferOverflow drops elements instead of suspending.
class OverflowBufferChannel(capacity: Int, @JvmField val onBufferOverflow: Int, onUndeliveredElement: ((Any?) -> Unit)?) :
    BufferChannel(capacity, onUndeliveredElement)
