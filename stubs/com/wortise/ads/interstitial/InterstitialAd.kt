// Stand-in for Wortise's interstitial; isAvailable is a plain field that tests set.
package com.wortise.ads.interstitial

import android.content.Context

class InterstitialAd(context: Context, adUnitId: String) {
    interface Listener {
        fun onInterstitialDismissed()
    }

    @JvmField
    var isAvailable = false
    @JvmField
    var loads = 0
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun loadAd() {
        loads++
    }

    fun showAd() {
        // Dismisses at once without showing anything; Wortise displays the ad first.
        listener?.onInterstitialDismissed()
    }
}
