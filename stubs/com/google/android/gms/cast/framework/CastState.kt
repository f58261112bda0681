// Stand-in for the Cast framework's CastState constants and listener.
package com.google.android.gms.cast.framework

object CastState {
    const val NO_DEVICES_AVAILABLE = 1
}

fun interface CastStateListener {
    fun onCastStateChanged(newState: Int)
}
