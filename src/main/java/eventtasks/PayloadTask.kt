/*
 * run casts dispatcher.secondary to VideoEventListener and the payload to FrameSize, then reports
 * the size change.
 */
package eventtasks

import app.holder.MultiHolder
import video.FrameSize
import videoevents.VideoEventListener

// Posts a video event with its payload. Kind 2 is a frame size change.
class PayloadTask(@JvmField val kind: Int, private val dispatcher: MultiHolder, private val payload: Any?) : Runnable {
    override fun run() = (dispatcher.secondary as VideoEventListener).onVideoSizeChanged(payload as FrameSize)
}
