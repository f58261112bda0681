/*
 * Tracks a Wortise rewarded show with the manager's initialized flag: completion sets it, and
 * dismissal empties the shared slot, loads again, reports the flag and resets it to false.
 */
package ads

import com.wortise.ads.rewarded.RewardedAd
import fullscreen.FullscreenAdLoader
import interfaces.RewardAdListener

class WortiseRewardedListener(
    private val manager: AdManager,
    private val loader: FullscreenAdLoader,
    private val callback: RewardAdListener?,
    private val position: Int
) : RewardedAd.Listener {
    override fun onRewardedCompleted() {
        manager.initialized = true
    }

    override fun onRewardedDismissed() {
        FullscreenAdLoader.wortiseRewarded = null
        loader.load()
        callback!!.onReward(position, manager.initialized)
        manager.initialized = false
    }
}
