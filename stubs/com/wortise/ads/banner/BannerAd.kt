// Stand-in for Wortise's banner view; loadAd counts load requests.
package com.wortise.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.wortise.ads.AdSize

class BannerAd(context: Context) : FrameLayout(context) {
    @JvmField
    var adSize: AdSize? = null
    @JvmField
    var adUnitId: String? = null
    @JvmField
    var loads = 0

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    /**
     * Only counts calls; Wortise's banner fetches an ad.
     */
    fun loadAd() {
        loads++
    }
}
