// Stand-in for AdColony's registry of ad sessions and event listeners.
package com.adcolony.sdk

class p1_2 {
    @JvmField
    val a = LinkedHashMap<String, w0_2>()

    @JvmField
    val c = HashMap<String, ArrayList<w1_2>>()
}
