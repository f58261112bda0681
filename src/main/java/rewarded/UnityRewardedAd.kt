/*
 * isLoaded is shared by all instances; load clears it first, then asks UnityAds for the configured
 * placement.
 */
package rewarded

import com.unity3d.ads.UnityAds
import config.AdConfig
import loader.UnityRewardedLoadListener

// The Unity rewarded placement; isLoaded is set only by a completed load.
class UnityRewardedAd(kind: Int) {
    fun load() {
        isLoaded = false
        UnityAds.load(AdConfig.unityRewardedId, UnityRewardedLoadListener())
    }

    companion object {
        @JvmField
        var isLoaded = false
    }
}
