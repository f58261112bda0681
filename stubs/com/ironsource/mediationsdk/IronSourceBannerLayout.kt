// Stand-in for IronSource's banner layout.
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout

class IronSourceBannerLayout(activity: Activity, size: ISBannerSize) : FrameLayout(activity) {
    @JvmField
    var loads = 0
}
