/*
 * Delivers an audio sink error, possibly null, to the dispatcher's secondary listener, which must
 * be an AudioEventListener.
 */
package app.audio

import app.holder.MultiHolder
import audioevents.AudioEventListener

class ErrorEventRunnable(private val dispatcher: MultiHolder, private val error: Exception?, @JvmField val kind: Int) : Runnable {
    override fun run() = (dispatcher.secondary as AudioEventListener).onAudioSinkError(error)
}
