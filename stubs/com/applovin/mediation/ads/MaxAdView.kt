// Stand-in for AppLovin MAX's banner view; loadAd counts load requests.
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout

/**
 * Only counts calls and loads nothing, unlike MAX.
 */
class MaxAdView(adUnitId: String, context: Context) : FrameLayout(context) {
    @JvmField
    var loads = 0

    fun loadAd() {
        loads++
    }
}
