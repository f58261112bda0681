/*
 * Pairs a handler with a refresh task and two long counters that start at zero. It also shares one
 * tagged logger whose verbose messages are dropped unless that tag's level is loggable.
 */
package token

import android.os.Handler
import android.util.Log

// Refreshes the token on the handler; the retry delay grows on failures.
class TokenRefresher(val handler: Handler, val refreshTask: Runnable) {
    var retryDelaySeconds = 0L
    var nextRefreshMillis = 0L

    class Logger(private val tag: String) {
        fun v(message: String) {
            if (Log.isLoggable(tag, Log.VERBOSE)) Log.v(tag, message)
        }
    }

    companion object {
        val LOGGER = Logger("TokenRefresher")
    }
}
