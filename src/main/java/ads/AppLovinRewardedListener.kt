/*
 * Relays AppLovin MAX rewarded events to the manager's initialized flag and to the caller's
 * RewardAdListener.
 */
package ads

import com.applovin.mediation.MaxRewardedAdListener
import interfaces.RewardAdListener
import loader.AdLoader

// The reward is marked on the manager's flag and reported once, when the ad is hidden; then the next ad loads.
class AppLovinRewardedListener(
    private val manager: AdManager,
    private val loader: AdLoader,
    private val callback: RewardAdListener?,
    private val position: Int
) : MaxRewardedAdListener {
    override fun onUserRewarded() {
        manager.initialized = true
    }

    override fun onAdHidden() {
        AdLoader.maxRewardedAd = null
        loader.load()
        // A hide with no onUserRewarded before it reports false, because the previous show reset
        // the flag.
        callback!!.onReward(position, manager.initialized)
        manager.initialized = false
    }
}
