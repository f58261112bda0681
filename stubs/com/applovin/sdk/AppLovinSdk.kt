// Stand-in for AppLovin's AppLovinSdk and its settings.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    var isInitialized: Boolean = false
    var mediationProvider: String? = null
    val settings = AppLovinSdkSettings()

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance

        // Marks the SDK initialized at once, unlike AppLovin, which starts it asynchronously.
        @JvmStatic
        fun initializeSdk(context: Context) {
            instance.isInitialized = true
        }
    }
}

class AppLovinSdkSettings {
    @JvmField
    var testDeviceAdvertisingIds: List<String> = emptyList()

    fun setTestDeviceAdvertisingIds(ids: List<String>) {
        testDeviceAdvertisingIds = ids
    }
}
