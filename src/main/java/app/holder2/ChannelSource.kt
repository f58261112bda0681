/*
 * A pull interface: callers ask next repeatedly, one stream at a time.
 */
package app.holder2

import java.io.InputStream

// Hands out input streams; null when there are no more.
interface ChannelSource {
    fun next(): InputStream?
}
