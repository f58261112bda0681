// Stand-in for Wortise's AdSize.
package com.wortise.ads

class AdSize(@JvmField val width: Int, @JvmField val height: Int) {
    companion object {
        @JvmField
        val HEIGHT_50 = AdSize(-1, 50)
    }
}
