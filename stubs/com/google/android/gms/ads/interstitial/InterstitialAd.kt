// Stand-in for Google Mobile Ads' InterstitialAd: a load succeeds, a show dismisses.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        /**
         * Always succeeds at once and ignores the unit id and request, unlike Google Mobile Ads,
         * which loads asynchronously.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            callback.onAdLoaded(InterstitialAd())
        }
    }
}

abstract class InterstitialAdLoadCallback {
    abstract fun onAdLoaded(ad: InterstitialAd)
}
