// Stand-in for AdColony's event listener.
package com.adcolony.sdk

fun interface w1_2 {
    fun a(message: AdcJson)
}
