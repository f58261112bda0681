// Stand-in for AdColony's app options: the app id and the option values.
package com.adcolony.sdk

class p_2 {
    @JvmField
    var a: String? = null

    @JvmField
    val b = AdcJson()
}
