// Stand-in for a component container: instances looked up by their class.
package com.adcolony.sdk

interface k3_2 {
    fun <T> a(type: Class<T>): T?
}
