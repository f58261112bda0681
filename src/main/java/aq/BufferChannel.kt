package aq

// A channel buffering up to capacity elements (Int.MAX_VALUE is unlimited, 0 buffers none).
open class BufferChannel(@JvmField val capacity: Int, @JvmField val onUndeliveredElement: ((Any?) -> Unit)?)
