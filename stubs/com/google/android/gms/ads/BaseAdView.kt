// Stand-in for Google Mobile Ads' BaseAdView: a banner frame that records what it was asked to load and shows a block.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

open class BaseAdView(context: Context) : FrameLayout(context) {
    @JvmField
    var adUnitId: String? = null
    @JvmField
    var adSize: AdSize? = null
    @JvmField
    var request: AdRequest? = null

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    // A loaded banner shows as a plain grey block, 50dp high.
    fun loadAd(request: AdRequest) {
        // No AdListener is ever called here, unlike Google Mobile Ads, which reports load results.
        this.request = request
        minimumHeight = (50 * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.LTGRAY)
    }
}
