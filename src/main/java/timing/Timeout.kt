/*
 * NONE is the single shared instance meaning no deadline.
 */
package timing

// A deadline in System.nanoTime terms; 0 means none.
class Timeout(@JvmField val deadlineNanoTime: Long) {
    companion object {
        @JvmField
        val NONE = Timeout(0)
    }
}
