/*
 * Ends an AdMob full-screen show for either an interstitial or a rewarded loader, depending on
 * which public constructor built it. An interstitial reports position and type to the manager's
 * shared callback. A rewarded show reports the manager's initialized flag, which reward listeners
 * set to true, and then clears it.
 */
package ads

import com.google.android.gms.ads.FullScreenContentCallback
import interfaces.RewardAdListener
import loader.AdMobInterstitialLoader
import loader.AdMobRewardedLoader

// On dismissal the shown ad is dropped, the next one loads, and the caller is told once.
class AdMobFullScreenCallback private constructor(
    private val manager: AdManager,
    private val loader: Any,
    private val callback: RewardAdListener?,
    private val position: Int,
    private val type: String?
) : FullScreenContentCallback() {
    constructor(manager: AdManager, loader: AdMobInterstitialLoader, position: Int, type: String) :
        this(manager, loader, null, position, type)

    constructor(manager: AdManager, loader: AdMobRewardedLoader, callback: RewardAdListener?, position: Int) :
        this(manager, loader, callback, position, null)

    override fun onAdDismissedFullScreenContent() {
        // The loader type fixes the branch; the interstitial path asserts that the manager's
        // callback and type are non-null.
        if (loader is AdMobInterstitialLoader) {
            AdMobInterstitialLoader.interstitialAd = null
            loader.load()
            manager.callback!!.onClick(position, type!!)
        } else {
            AdMobRewardedLoader.rewardedAd = null
            (loader as AdMobRewardedLoader).load()
            // The flag is read before it is reset, so each show reports only its own reward.
            callback!!.onReward(position, manager.initialized)
            manager.initialized = false
        }
    }
}
