/*
 * Passes the buffer size, its length in milliseconds and the time since the last feed to
 * onAudioUnderrun; secondary must be an AudioEventListener.
 */
package app.core

import app.holder.MultiHolder
import audioevents.AudioEventListener

// Reports an audio underrun to the dispatcher's listener.
class TaggedRunnable(
    private val dispatcher: MultiHolder,
    private val bufferSize: Int,
    private val bufferSizeMs: Long,
    private val elapsedSinceLastFeedMs: Long,
    @JvmField val kind: Int
) : Runnable {
    override fun run() =
        (dispatcher.secondary as AudioEventListener).onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
}
