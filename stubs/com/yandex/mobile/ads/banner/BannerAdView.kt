// Stand-in for Yandex Mobile Ads' banner view; it records the request it was asked to load.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest

class BannerAdView(context: Context) : FrameLayout(context) {
    @JvmField
    var adUnitId: String? = null
    @JvmField
    var request: AdRequest? = null

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun loadAd(request: AdRequest) {
        this.request = request
    }
}
