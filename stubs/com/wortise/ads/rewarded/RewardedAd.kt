// Stand-in for Wortise's rewarded ad; isAvailable is a plain field that tests set.
package com.wortise.ads.rewarded

import android.content.Context

class RewardedAd(context: Context, adUnitId: String) {
    interface Listener {
        fun onRewardedCompleted()

        fun onRewardedDismissed()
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
        // Rewards and dismisses at once; Wortise shows the ad first.
        listener?.onRewardedCompleted()
        listener?.onRewardedDismissed()
    }
}
