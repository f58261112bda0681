// Stand-in for IronSource's ISBannerSize.
package com.ironsource.mediationsdk

class ISBannerSize(@JvmField val width: Int, @JvmField val height: Int) {
    companion object {
        @JvmField
        val BANNER = ISBannerSize(320, 50)
    }
}
