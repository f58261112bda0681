/*
 * Posts a decoder-counter event to the dispatcher's secondary listener, which must be an
 * AudioEventListener or the cast throws; any kind other than 0 reports disabled.
 */
package app.audio

import app.decoder.DecoderStats
import app.holder.MultiHolder
import audioevents.AudioEventListener

// Kind 0 reports the audio decoder enabled and kind 1 disabled.
class CountersEventRunnable(private val dispatcher: MultiHolder, private val counters: DecoderStats?, private val kind: Int) : Runnable {
    override fun run() {
        val listener = dispatcher.secondary as AudioEventListener
        if (kind == 0) listener.onAudioEnabled(counters) else listener.onAudioDisabled(counters)
    }
}
