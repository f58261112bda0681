package video

// A video's frame size in pixels.
data class FrameSize(val width: Int, val height: Int)
