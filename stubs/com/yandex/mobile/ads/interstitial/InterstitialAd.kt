// Stand-in for Yandex Mobile Ads' interstitial, its loader and listeners: a load succeeds, a show dismisses.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context

class InterstitialAd {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        // Dismisses at once, showing nothing.
        listener?.onAdDismissed()
    }
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener) {
        this.listener = listener
    }

    fun loadAd(adUnitId: String) {
        // Succeeds at once; Yandex loads asynchronously and may fail.
        listener?.onAdLoaded(InterstitialAd())
    }
}

interface InterstitialAdEventListener {
    fun onAdDismissed()
}

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
}
