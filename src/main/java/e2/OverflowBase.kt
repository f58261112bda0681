package e2

import android.util.DisplayMetrics

// A scroll position inside [0, maxX] x [0, maxY].
abstract class OverflowBase(
    @JvmField val maxX: Int, @JvmField val maxY: Int, @JvmField val x: Int, @JvmField val y: Int,
    @JvmField val metrics: DisplayMetrics
)
