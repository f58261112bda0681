package app.audio

import android.os.Handler
import app.holder.MultiHolder

// The playback loop's sleep state, woken when a renderer has work again.
class PlaybackLoop(private val handler: Handler?) {
    @JvmField
    var sleepRequested = false

    fun wakeup() {
        sleepRequested = false
        handler?.sendEmptyMessage(WAKEUP)
    }

    companion object {
        const val WAKEUP = 2
    }
}

class WakeupHandle(@JvmField val player: PlaybackLoop) {
    fun wake() = player.wakeup()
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
