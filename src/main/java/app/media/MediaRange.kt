package app.media

// A byte range of a media URI. A length of -1 runs to the end.
data class MediaRange(val uri: String, val start: Long, val length: Long)
