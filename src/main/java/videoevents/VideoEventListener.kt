/*
 * A listener for video renderer events, plus a runnable that delivers the disabled event to a
 * holder's secondary listener.
 */
package videoevents

import app.decoder.DecoderStats
import app.holder.MultiHolder
import video.FrameSize

// Receives a video renderer's events on the handler they are posted to.
interface VideoEventListener {
    fun onVideoDisabled(counters: DecoderStats?)

    fun onRenderedFirstFrame(output: Any?, renderTimeMs: Long)

    fun onVideoSizeChanged(size: FrameSize)
}

// Kind 1 reports the video renderer disabled.
class CountersTask(private val dispatcher: MultiHolder, private val counters: DecoderStats?, @JvmField val kind: Int) : Runnable {
    /**
     * run always calls onVideoDisabled, and the cast throws if the holder's secondary object is
     * not a VideoEventListener.
     */
    override fun run() = (dispatcher.secondary as VideoEventListener).onVideoDisabled(counters)
}
