// Stand-in for Unity Ads' banner view; load counts load requests.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout

class BannerView(activity: Activity, placementId: String, size: UnityBannerSize) : FrameLayout(activity) {
    @JvmField
    var loads = 0

    fun load() {
        loads++
    }
}
