// Stand-in for Unity Ads' UnityAds entry point: init and load succeed, a show completes.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

object UnityAds {
    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener) {
        // Completes at once and never fails; Unity Ads initializes asynchronously and can fail.
        listener.onInitializationComplete()
    }

    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener) {
        listener.onUnityAdsAdLoaded(placementId)
    }

    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) {
        listener.onUnityAdsShowComplete(placementId)
    }
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowComplete(placementId: String)
}
