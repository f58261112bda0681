package videoevents

import app.decoder.DecoderStats
import app.holder.MultiHolder
import video.FrameSize

// Receives a video renderer's events on the handler they are posted to.
interface VideoEventListener {
    fun onVideoEnabled(counters: DecoderStats?)

    fun onVideoDisabled(counters: DecoderStats?)

    fun onRenderedFirstFrame(output: Any?, renderTimeMs: Long)

    fun onVideoSizeChanged(size: FrameSize)
}

// Kind 0 reports the video renderer enabled and kind 1 disabled.
class CountersTask(private val dispatcher: MultiHolder, private val counters: DecoderStats?, private val kind: Int) : Runnable {
    override fun run() {
        val listener = dispatcher.secondary as VideoEventListener
        if (kind == 0) listener.onVideoEnabled(counters) else listener.onVideoDisabled(counters)
    }
}
