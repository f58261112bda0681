/*
 * Holds a channel's shutdown flags, live subchannels and in-use objects. maybeTerminate sets
 * terminated once shutdown is true and subchannels is empty, and skips all work after that.
 */
package app.holder2

import java.util.concurrent.atomic.AtomicBoolean

// Shutdown state of a channel: shutdown is asked first, then terminating, and the channel
// terminates once no subchannel is left.
class ChannelCore {
    @JvmField
    val shutdown = AtomicBoolean()

    @JvmField
    var terminating = false

    @JvmField
    var terminated = false

    @JvmField
    var resolverStarted = true

    @JvmField
    val subchannels: MutableSet<Any> = LinkedHashSet()

    @JvmField
    val delayedTransport = Any()

    @JvmField
    val inUseAggregator = InUseAggregator()

    // Stops the name resolver.
    fun shutdownInternals(force: Boolean) {
        resolverStarted = false
    }

    // The objects in use; the channel is in use while any is.
    class InUseAggregator {
        @JvmField
        val inUse = LinkedHashSet<Any>()

        fun updateObjectInUse(obj: Any, isInUse: Boolean) {
            // Sets ignore duplicates, so an object marked in use twice leaves the set after a
            // single release.
            if (isInUse) inUse.add(obj) else inUse.remove(obj)
        }
    }

    companion object {
        @JvmStatic
        fun maybeTerminate(channel: ChannelCore) {
            if (!channel.terminated && channel.shutdown.get() && channel.subchannels.isEmpty()) {
                channel.terminated = true
            }
        }
    }
}
