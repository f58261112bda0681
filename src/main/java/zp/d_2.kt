package zp

import android.os.Handler
import android.os.Looper

// The main-thread handler that posted callbacks are removed from.
class d_2 {
    @JvmField val c = Handler(Looper.getMainLooper())
}
