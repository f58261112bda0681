/*
 * After a Unity interstitial finishes showing, reloads its placement and passes position and type
 * to the manager's shared click callback.
 */
package ads

import com.unity3d.ads.IUnityAdsShowListener
import interstitial.UnityInterstitialAd

class UnityInterstitialShowListener(
    private val manager: AdManager,
    private val ad: UnityInterstitialAd,
    private val position: Int,
    private val type: String
) : IUnityAdsShowListener {
    override fun onUnityAdsShowComplete(placementId: String) {
        ad.load()
        manager.callback!!.onClick(position, type)
    }
}
