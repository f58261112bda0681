// Stand-in for StartApp's VideoListener.
package com.startapp.sdk.adsbase.adlisteners

interface VideoListener {
    fun onVideoCompleted()
}
