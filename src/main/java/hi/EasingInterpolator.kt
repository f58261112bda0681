/*
 * Maps animation progress, clamped to [0,1], to an eased value. It does this either by linear
 * interpolation in a table of samples or by a closed-form damped oscillation. The companion builds
 * 101-sample tables for the standard CSS easing curves by inverting the Bezier x(s) with
 * bisection.
 */
package hi

import android.view.animation.Interpolator

// Kind 0 reads a table of evenly spaced samples; the no-argument form is a damped spring.
class EasingInterpolator(private val table: FloatArray?, kind: Int) : Interpolator {
    constructor() : this(null, 1)

    override fun getInterpolation(input: Float): Float {
        val t = input.coerceIn(0f, 1f)
        // At t = 0 this gives 1 - 1·1 = 0, and at t = 1 it gives 1 - e^-6·cos 12, about 0.998. It
        // overshoots 1 on the way while the cosine is negative.
        if (table == null) return (1 - Math.exp(-6.0 * t) * Math.cos(12.0 * t)).toFloat()
        val pos = t * (table.size - 1)
        // Capping i at size - 2 keeps i + 1 in range at t = 1. With 101 samples, t = 1 gives pos
        // 100, i 99 and fraction 1, which returns table[100].
        val i = minOf(pos.toInt(), table.size - 2)
        return table[i] + (table[i + 1] - table[i]) * (pos - i)
    }

    companion object {
        // Samples y(x) of the CSS cubic-bezier(x1, y1, x2, y2) curve.
        private fun bezier(x1: Float, y1: Float, x2: Float, y2: Float): FloatArray {
            // One Bezier coordinate with endpoints fixed at 0 and 1, where a and b are the two
            // control values and s is the curve parameter.
            val curve = { a: Float, b: Float, s: Float -> 3 * a * s * (1 - s) * (1 - s) + 3 * b * s * s * (1 - s) + s * s * s }
            return FloatArray(101) { n ->
                val x = n / 100f
                var lo = 0f
                var hi = 1f
                // Thirty halvings narrow s far below float precision. This relies on x(s) rising
                // with s, which holds while x1 and x2 lie in [0,1].
                repeat(30) {
                    val mid = (lo + hi) / 2
                    if (curve(x1, x2, mid) < x) lo = mid else hi = mid
                }
                curve(y1, y2, (lo + hi) / 2)
            }
        }

        @JvmField val ease = bezier(0.25f, 0.1f, 0.25f, 1f)
        @JvmField val easeIn = bezier(0.42f, 0f, 1f, 1f)
        @JvmField val easeOut = bezier(0f, 0f, 0.58f, 1f)
        @JvmField val easeInOut = bezier(0.42f, 0f, 0.58f, 1f)
    }
}
