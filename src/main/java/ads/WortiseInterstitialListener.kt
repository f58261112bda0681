/*
 * When a Wortise interstitial is dismissed, empties the shared interstitial slot, starts the next
 * load and passes position and type to the manager's callback.
 */
package ads

import com.wortise.ads.interstitial.InterstitialAd
import fullscreen.FullscreenAdLoader

class WortiseInterstitialListener(
    private val manager: AdManager,
    private val loader: FullscreenAdLoader,
    private val position: Int,
    private val type: String
) : InterstitialAd.Listener {
    override fun onInterstitialDismissed() {
        FullscreenAdLoader.wortiseInterstitial = null
        loader.load()
        manager.callback!!.onClick(position, type)
    }
}
