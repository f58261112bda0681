package kp

class l_2

// A value computed once, under the storage's lock.
class i_2(@JvmField val storage: l_2, private val computation: () -> Any?) : () -> Any? {
    private var done = false
    private var value: Any? = null

    override fun invoke(): Any? = synchronized(storage) {
        if (!done) {
            value = computation()
            done = true
        }
        value
    }

    fun compute() = invoke()
}
