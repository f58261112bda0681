/*
 * Contract for mapping positions to segments; most members take or return microsecond values, and
 * getSampleStream gives a byte range of a media URI, or null.
 */
package app.segments

import app.media.MediaRange

// Answers where segments are for a representation. Times are in microseconds.
interface SegmentIndex {
    fun getLatency(): Long

    fun adjustSkip(a: Long, b: Long): Long

    fun adjustStart(a: Long, b: Long): Long

    fun newInstance(a: Long): Long

    fun getPeriod(a: Long, b: Long): Long

    fun adjustPosition(positionUs: Long): Long

    fun adjustOffset(a: Long, b: Long): Long

    fun getSampleStream(position: Long): MediaRange?

    fun adjustEnd(a: Long, b: Long): Long

    fun isReady(): Boolean

    // Forgets any cached segment positions.
    fun reset()
}
