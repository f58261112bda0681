/*
 * Sets UnityRewardedAd.isLoaded when the SDK reports a completed load.
 */
package loader

import com.unity3d.ads.IUnityAdsLoadListener
import rewarded.UnityRewardedAd

class UnityRewardedLoadListener : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        UnityRewardedAd.isLoaded = true
    }
}
