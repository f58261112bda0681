/*
 * Starts a Unity Ads interstitial load; the loaded flag is static and shared by all instances.
 */
package interstitial

import com.unity3d.ads.UnityAds
import config.AdConfig
import loader.UnityInterstitialLoadListener

// The Unity interstitial placement; isLoaded is set only by a completed load.
class UnityInterstitialAd(kind: Int) {
    fun load() {
        // Cleared first, so a stale true is not seen during the new load.
        isLoaded = false
        UnityAds.load(AdConfig.unityInterstitialId, UnityInterstitialLoadListener())
    }

    companion object {
        @JvmField
        var isLoaded = false
    }
}
