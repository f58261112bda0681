// Stand-in for an AdColony ad session: stopping it takes it out of its registry.
package com.adcolony.sdk

open class w0_2(val id: String, private val registry: p1_2) {
    open fun s() {
        registry.a.remove(id)
    }
}
