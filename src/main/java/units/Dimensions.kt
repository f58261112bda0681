/*
 * Converts dp to pixels rounded to the nearest whole number: 10 dp at density 1.5 gives 15.
 */
package units

import android.util.DisplayMetrics
import android.util.TypedValue

object Dimensions {
    fun dpToPx(dp: Int, metrics: DisplayMetrics): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics))
}
