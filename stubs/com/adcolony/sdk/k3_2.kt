// Stand-in for a component container: instances looked up by their class.
package com.adcolony.sdk

class k3_2 {
    private val instances = HashMap<Class<*>, Any>()

    fun <T : Any> put(type: Class<T>, instance: T): k3_2 {
        instances[type] = instance
        return this
    }

    fun <T> a(type: Class<T>): T? = type.cast(instances[type])
}
