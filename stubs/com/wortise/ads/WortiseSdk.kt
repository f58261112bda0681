// Stand-in for Wortise's WortiseSdk.
package com.wortise.ads

import android.content.Context

object WortiseSdk {
    @JvmField
    var appId: String? = null

    @JvmStatic
    fun isInitialized() = appId != null

    /**
     * Unlike Wortise, context goes unused.
     */
    @JvmStatic
    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }
}
