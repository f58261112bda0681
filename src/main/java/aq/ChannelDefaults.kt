/*
 * Holds a compile-time constant, which is inlined at each use site.
 */
package aq

object ChannelDefaults {
    // Buffer size of a channel that asks for the default.
    const val defaultCapacity = 64
}
