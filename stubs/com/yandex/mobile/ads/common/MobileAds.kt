// Stand-in for Yandex Mobile Ads' MobileAds entry point.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        // Synchronous here; Yandex initializes asynchronously.
        listener.onInitializationCompleted()
    }
}

interface InitializationListener {
    fun onInitializationCompleted()
}
