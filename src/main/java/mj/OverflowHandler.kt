package mj

import android.util.DisplayMetrics
import e2.OverflowBase

// Kind 0 clamps at the edges, kind 1 wraps around like a ring.
class OverflowHandler(maxX: Int, maxY: Int, x: Int, y: Int, metrics: DisplayMetrics, @JvmField val kind: Int) :
    OverflowBase(maxX, maxY, x, y, metrics)
