// Stand-in for StartApp's banner view; loadAd counts load requests.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.widget.FrameLayout

class Banner(context: Context) : FrameLayout(context) {
    @JvmField
    var loads = 0

    fun loadAd() {
        loads++
    }
}
