package zp

import android.os.Handler
import android.os.Looper

// Runs callbacks later on the main thread.
class d_2 {
    @JvmField val c = Handler(Looper.getMainLooper())

    // Returns a function that cancels the callback.
    fun schedule(delayMs: Long, callback: Runnable): (Any?) -> Any? {
        c.postDelayed(callback, delayMs)
        return app.binding.DispatchLambda(-1, this, callback)
    }
}
