/*
 * Logs under the App tag and tests borders. A shadow flag that is an expression rather than a
 * constant makes the border count as non-empty.
 */
package app.common

import android.util.Log
import fl.BorderData
import uk.Expression

object SharedUtils {
    fun logDebug(message: String) {
        Log.d("App", message)
    }

    // No radius, stroke or custom shadow, and a shadow flag that is constantly false.
    fun isEmptyBorder(border: BorderData): Boolean =
        border.cornerRadius == null && border.stroke == null && border.customShadow == null &&
            (border.shadowEnabled as? Expression.Constant)?.value == false
}
