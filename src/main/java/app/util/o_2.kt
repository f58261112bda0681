package app.util

// A lazy value whose initializer runs once under a lock.
class o_2(initializer: en.a_2) : lazyinit.LazyValue {
    private var initializer: en.a_2? = initializer

    @Volatile
    private var current: Any? = w_2.a

    override fun getValue(): Any? {
        val v1 = current
        if (v1 !== w_2.a) return v1
        return synchronized(this) {
            if (current === w_2.a) {
                current = initializer!!.invoke()
                initializer = null
            }
            current
        }
    }
}
