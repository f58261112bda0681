// Stand-in for AppLovin MAX's interstitial; isReady is a plain field that tests set.
package com.applovin.mediation.ads

import android.content.Context
import com.applovin.mediation.MaxAdListener

class MaxInterstitialAd(adUnitId: String, context: Context) {
    @JvmField
    var isReady = false
    @JvmField
    var loads = 0
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        loads++
    }

    /**
     * Hides at once with nothing shown, unlike MAX, which shows the ad before hiding it.
     */
    fun showAd() {
        listener?.onAdHidden()
    }
}
