// Stand-in for AppLovin MAX's rewarded ad; isReady is a plain field that tests set.
package com.applovin.mediation.ads

import android.content.Context
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd(adUnitId: String, context: Context) {
    @JvmField
    var isReady = false
    @JvmField
    var loads = 0
    private var listener: MaxRewardedAdListener? = null

    fun setListener(listener: MaxRewardedAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        loads++
    }

    /**
     * Rewards and hides at once with nothing shown, unlike MAX.
     */
    fun showAd() {
        listener?.onUserRewarded()
        listener?.onAdHidden()
    }
}
