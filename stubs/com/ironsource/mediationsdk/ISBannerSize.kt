// Stand-in for IronSource's ISBannerSize.
package com.ironsource.mediationsdk

class ISBannerSize private constructor() {
    companion object {
        @JvmField
        val BANNER = ISBannerSize()
    }
}
