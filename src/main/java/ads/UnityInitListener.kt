/*
 * Logs under the AdManager tag when the Unity Ads SDK finishes initializing.
 */
package ads

import android.util.Log
import com.unity3d.ads.IUnityAdsInitializationListener

class UnityInitListener : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
        Log.d("AdManager", "Unity Ads initialized")
    }
}
