/*
 * Wraps a Handler on the main looper, created together with the instance.
 */
package zp

import android.os.Handler
import android.os.Looper

// The main-thread handler that posted callbacks are removed from.
class MainThreadHandler {
    @JvmField val handler = Handler(Looper.getMainLooper())
}
