/*
 * Unlike the AdMob and AppLovin paths, it uses no manager flag: a completed show always reports
 * true, and the callback is asserted non-null.
 */
package ads

import com.unity3d.ads.IUnityAdsShowListener
import interfaces.RewardAdListener
import rewarded.UnityRewardedAd

// A completed show earns the reward; the placement is loaded again for the next call.
class UnityRewardedShowListener(
    private val ad: UnityRewardedAd,
    private val callback: RewardAdListener?,
    private val position: Int
) : IUnityAdsShowListener {
    override fun onUnityAdsShowComplete(placementId: String) {
        ad.load()
        callback!!.onReward(position, true)
    }
}
