/*
 * Computes the WCAG contrast ratio of two colors from their relative luminance; alpha is ignored.
 */
package j0

import android.graphics.Color
import kotlin.math.pow

object ColorMath {
    // WCAG relative luminance of the color's RGB channels.
    private fun luminance(color: Int): Double {
        fun ch(c: Int): Double {
            val v = c / 255.0
            // Linearizes an sRGB channel: 0 maps to 0 and 255 to 1.0.
            return if (v <= 0.04045) v / 12.92 else ((v + 0.055) / 1.055).pow(2.4)
        }
        return 0.2126 * ch(Color.red(color)) + 0.7152 * ch(Color.green(color)) + 0.0722 * ch(Color.blue(color))
    }

    // Contrast ratio from 1 to 21, the lighter color on top.
    @JvmStatic
    fun contrast(a: Int, b: Int): Double {
        val la = luminance(a) + 0.05
        val lb = luminance(b) + 0.05
        // Black and white give 1.05 / 0.05 = 21, and equal colors give 1, whatever the argument
        // order.
        return maxOf(la, lb) / minOf(la, lb)
    }
}
