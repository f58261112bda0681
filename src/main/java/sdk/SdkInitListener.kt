/*
 * One listener object implements both ad SDKs' initialization callbacks, so either instance can
 * receive either callback. Each callback only writes a debug line tagged AdManager, and kind
 * appears only in its message text.
 */
package sdk

import android.util.Log
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.yandex.mobile.ads.common.MobileAds

// Kind 23 hears IronSource's init, kind 24 Yandex's.
class SdkInitListener(private val kind: Int) : InitializationListener,
    com.yandex.mobile.ads.common.InitializationListener {
    override fun onInitializationComplete() {
        Log.d("AdManager", "IronSource initialized ($kind)")
    }

    override fun onInitializationCompleted() {
        Log.d("AdManager", "Yandex Mobile Ads initialized ($kind)")
    }
}
