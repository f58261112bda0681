package e2

import android.util.DisplayMetrics
import android.util.TypedValue

// A scroll position inside [0, maxX] x [0, maxY]; moveBy says what happens past the edges.
abstract class OverflowBase(
    @JvmField val maxX: Int, @JvmField val maxY: Int, @JvmField var x: Int, @JvmField var y: Int,
    @JvmField val metrics: DisplayMetrics
) {
    protected abstract fun fit(value: Int, max: Int): Int

    // Moves by dp and returns the new position in pixels.
    fun moveBy(dxDp: Int, dyDp: Int): IntArray {
        val px = { dp: Int -> Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)) }
        x = fit(x + px(dxDp), maxX)
        y = fit(y + px(dyDp), maxY)
        return intArrayOf(x, y)
    }
}
