/*
 * Handles the hidden event from both StartApp display and AppLovin MAX callbacks and routes it by
 * kind. Interstitials reload through the loader, then tell the manager's callback the position and
 * type. The rewarded form reloads, reports manager.initialized as the outcome and then clears that
 * flag.
 */
package listener

import ads.AdManager
import com.applovin.mediation.MaxAdListener
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import fullscreen.FullscreenAdLoader
import interfaces.RewardAdListener
import loader.AdLoader
import loader.StartAppRewardedLoader

// Kind 3: StartApp interstitial, kind 4: AppLovin interstitial (both end in the manager's onClick);
// the rewarded constructor serves StartApp's rewarded ad. Each ends by loading the next ad.
class AdShowListener private constructor(
    private val manager: AdManager,
    private val loader: Any,
    private val callback: RewardAdListener?,
    private val position: Int,
    private val type: String?,
    private val kind: Int
) : AdDisplayListener, MaxAdListener {
    constructor(manager: AdManager, loader: Any, position: Int, type: String, kind: Int) :
        this(manager, loader, null, position, type, kind)

    constructor(manager: AdManager, loader: StartAppRewardedLoader, callback: RewardAdListener?, position: Int) :
        this(manager, loader, callback, position, null, 0)

    override fun adHidden() = finish()

    override fun onAdHidden() = finish()

    private fun finish() {
        // The loader is cast by kind. It must be an AdLoader for 3, a FullscreenAdLoader for 4 and
        // a StartAppRewardedLoader otherwise, or a ClassCastException follows.
        when (kind) {
            3 -> (loader as AdLoader).load()
            4 -> (loader as FullscreenAdLoader).load()
            else -> {
                (loader as StartAppRewardedLoader).load()
                // Requires a non-null callback, since !! throws otherwise.
                callback!!.onReward(position, manager.initialized)
                // Cleared so the next rewarded ad starts from false.
                manager.initialized = false
                return
            }
        }
        // Requires manager.callback to be set; the interstitial constructor always supplies type.
        manager.callback!!.onClick(position, type!!)
    }
}
