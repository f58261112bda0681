package app.util

// A lazy value whose initializer runs once under a lock.
class o_2(initializer: en.a_2, lock: Any? = null) : lazyinit.LazyValue {
    private var initializer: en.a_2? = initializer

    @Volatile
    private var current: Any? = w_2.a
    private val lock: Any = lock ?: this

    override fun getValue(): Any? {
        val v1 = current
        if (v1 !== w_2.a) return v1
        return synchronized(lock) {
            val v2 = current
            if (v2 !== w_2.a) {
                v2
            } else {
                val v = initializer!!.invoke()
                current = v
                initializer = null
                v
            }
        }
    }

    override fun isInitialized() = current !== w_2.a
}
