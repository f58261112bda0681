package mj

import android.util.DisplayMetrics
import e2.OverflowBase

// Kind 0 clamps at the edges, kind 1 wraps around like a ring.
class OverflowHandler(maxX: Int, maxY: Int, x: Int, y: Int, metrics: DisplayMetrics, @JvmField val kind: Int) :
    OverflowBase(maxX, maxY, x, y, metrics) {
    override fun fit(value: Int, max: Int): Int = when {
        kind == 0 -> value.coerceIn(0, max)
        max <= 0 -> 0
        else -> Math.floorMod(value, max + 1)
    }
}
