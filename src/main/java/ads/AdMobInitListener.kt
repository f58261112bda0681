/*
 * Logs under the AdManager tag when the AdMob SDK finishes initializing.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdMobInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete() {
        Log.d("AdManager", "AdMob initialized")
    }
}
