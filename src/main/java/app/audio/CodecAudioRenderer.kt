/*
 * WakeupHandle clears the loop's sleep request so the loop runs again. The renderer holds that
 * handle, its event dispatcher, the end-of-stream and started flags, and the lock under which the
 * capabilities listener is set.
 */
package app.audio

import app.holder.MultiHolder

// The playback loop's sleep state, cleared when a renderer has work again.
class PlaybackLoop {
    @JvmField
    var sleepRequested = false
}

class WakeupHandle(@JvmField val player: PlaybackLoop) {
    fun wake() {
        player.sleepRequested = false
    }
}

// A codec audio renderer's state that its sink callbacks read and write.
class CodecAudioRenderer(@JvmField val eventDispatcher: MultiHolder) {
    @JvmField
    var wakeupHandle: WakeupHandle? = null

    @JvmField
    var endOfStreamFlag = false

    @JvmField
    var startedFlag = false

    @JvmField
    val lock = Any()

    // Set under lock, called outside it when capabilities change.
    @JvmField
    var capabilitiesListener: Any? = null
}
