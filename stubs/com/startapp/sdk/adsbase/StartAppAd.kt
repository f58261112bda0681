// Stand-in for StartApp's full-screen ad; isReady is a plain field that tests set. A show completes on
// the main looper, so a video listener set right after showAd still hears the end of the video.
package com.startapp.sdk.adsbase

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.VideoListener

class StartAppAd(context: Context) {
    @JvmField
    var isReady = false
    @JvmField
    var loads = 0
    private var videoListener: VideoListener? = null

    fun loadAd() {
        loads++
    }

    fun setVideoListener(listener: VideoListener) {
        videoListener = listener
    }

    fun showAd(listener: AdDisplayListener) {
        Handler(Looper.getMainLooper()).post {
            // Reports video end and hidden ad without displaying anything; StartApp displays the
            // ad first.
            videoListener?.onVideoCompleted()
            listener.adHidden()
        }
    }

    companion object {
        @JvmField
        var splashDisabled = false

        @JvmStatic
        fun disableSplash() {
            splashDisabled = true
        }
    }
}
