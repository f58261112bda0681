package timing

import java.io.InterruptedIOException

// A deadline in System.nanoTime terms; 0 means none.
class Timeout(@JvmField val deadlineNanoTime: Long) {

    fun throwIfReached() {
        if (Thread.currentThread().isInterrupted) throw InterruptedIOException("interrupted")
        if (deadlineNanoTime != 0L && deadlineNanoTime - System.nanoTime() <= 0) {
            throw InterruptedIOException("deadline reached")
        }
    }

    companion object {
        @JvmField
        val NONE = Timeout(0)
    }
}
