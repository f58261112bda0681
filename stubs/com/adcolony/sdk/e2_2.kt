// Stand-in for AdColony's controller: the configured options and the session registry.
package com.adcolony.sdk

class e2_2 {
    var options: p_2? = null
        private set
    private val registry = p1_2()

    fun f(options: p_2) {
        this.options = options
    }

    fun o(): p1_2 = registry
}
