package video

// A video's frame size in pixels and the width-to-height ratio of one pixel.
data class FrameSize(val width: Int, val height: Int, val pixelWidthHeightRatio: Float = 1f)
