// Stand-in for Unity Ads' UnityAds entry point: init and load succeed, a show completes.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

object UnityAds {
    @JvmField
    var gameId: String? = null

    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener) {
        this.gameId = gameId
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
