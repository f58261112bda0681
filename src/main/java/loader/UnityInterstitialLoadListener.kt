/*
 * Sets UnityInterstitialAd.isLoaded when the SDK reports a completed load.
 */
package loader

import com.unity3d.ads.IUnityAdsLoadListener
import interstitial.UnityInterstitialAd

class UnityInterstitialLoadListener : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        UnityInterstitialAd.isLoaded = true
    }
}
