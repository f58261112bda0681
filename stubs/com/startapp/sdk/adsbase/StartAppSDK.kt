// Stand-in for StartApp's StartAppSDK: records the app id and the user consent.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppSDK {
    @JvmField
    var appId: String? = null
    @JvmField
    var consent = false

    @JvmStatic
    fun init(context: Context, appId: String, returnAds: Boolean) {
        // Ignores returnAds, which StartApp uses for return ads.
        this.appId = appId
    }

    @JvmStatic
    fun setUserConsent(context: Context, type: String, time: Long, consent: Boolean) {
        this.consent = consent
    }
}
