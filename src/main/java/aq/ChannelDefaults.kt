package aq

object ChannelDefaults {
    // Buffer size of a channel that asks for the default; a system property may change it.
    @JvmField
    val defaultCapacity: Int =
        (System.getProperty("kotlinx.coroutines.channels.defaultBuffer")?.toIntOrNull() ?: 64).also {
            require(it in 1 until Int.MAX_VALUE) { "Invalid default channel buffer size $it" }
        }
}
