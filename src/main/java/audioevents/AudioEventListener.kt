/*
 * Declares the audio renderer callbacks, whose decoder counters may arrive as null, and a shorter
 * name, AudioCountersTask, for CountersEventRunnable.
 */
package audioevents

import app.decoder.DecoderStats

// Receives an audio renderer's events on the handler they are posted to.
interface AudioEventListener {
    fun onAudioEnabled(counters: DecoderStats?)

    fun onAudioDisabled(counters: DecoderStats?)

    fun onAudioSinkError(error: Exception?)

    fun onAudioPositionAdvancing(playoutStartSystemTimeMs: Long)

    fun onSkipSilenceEnabledChanged(enabled: Boolean)

    fun onAudioUnderrun(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long)
}

typealias AudioCountersTask = app.audio.CountersEventRunnable
