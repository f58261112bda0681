package util

import android.graphics.Color

object Utils {
    // "#RRGGBB", "#AARRGGBB" or a color name; anything else throws IllegalArgumentException.
    @JvmStatic
    fun parseColor(value: String): Int = Color.parseColor(value)

    @JvmStatic
    fun <T> listOfSingle(value: T): List<T> = java.util.Collections.singletonList(value)
}
