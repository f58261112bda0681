// Stand-in for IronSource's IronSource entry point; interstitialReady is a plain field that tests set.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

object IronSource {
    enum class AD_UNIT { INTERSTITIAL }

    @JvmField
    var interstitialReady = false
    @JvmField
    var interstitialLoads = 0
    @JvmField
    val adUnits = HashSet<AD_UNIT>()
    private var interstitialListener: LevelPlayInterstitialListener? = null

    /**
     * Calls back at once, unlike ironSource, whose init completes asynchronously.
     */
    @JvmStatic
    fun init(context: Context, appKey: String, listener: InitializationListener) {
        listener.onInitializationComplete()
    }

    @JvmStatic
    fun init(context: Context, appKey: String, vararg units: AD_UNIT) {
        adUnits.addAll(units)
    }

    @JvmStatic
    fun isInterstitialReady() = interstitialReady

    @JvmStatic
    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener) {
        interstitialListener = listener
    }

    /**
     * Closes at once with nothing shown, unlike ironSource.
     */
    @JvmStatic
    fun showInterstitial() {
        interstitialListener?.onAdClosed()
    }

    @JvmStatic
    fun loadInterstitial() {
        interstitialLoads++
    }

    @JvmStatic
    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity, size)

    @JvmStatic
    fun loadBanner(banner: IronSourceBannerLayout?) {
        banner!!.loads++
    }
}
