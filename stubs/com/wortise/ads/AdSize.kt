// Stand-in for Wortise's AdSize.
package com.wortise.ads

class AdSize private constructor() {
    companion object {
        @JvmField
        val HEIGHT_50 = AdSize()
    }
}
