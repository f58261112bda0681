/*
 * Forwards an error message and an optional throwable to Android's Log.e under the given tag.
 */
package app.util

import android.util.Log

object AppLog {
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
