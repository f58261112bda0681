// Stand-in for an AdColony ad session: stopping it takes it out of its registry.
package com.adcolony.sdk

open class w0_2(val id: String, private val registry: p1_2) {
    var stopped = false
        private set

    open fun s() {
        stopped = true
        registry.a.remove(id)
    }
}
