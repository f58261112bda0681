// Stand-in for Play services' DefaultClock.
package com.google.android.gms.common.util

class DefaultClock private constructor() {
    /**
     * This stub gives only wall-clock time, while Play services' DefaultClock also has
     * elapsedRealtime and nanoTime.
     */
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        private val instance = DefaultClock()

        @JvmStatic
        fun getInstance(): DefaultClock = instance
    }
}
