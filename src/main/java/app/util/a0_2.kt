package app.util

// A lazy value with no locking, for use on one thread.
class a0_2 : lazyinit.LazyValue {
    @JvmField
    var b: en.a_2? = null

    @JvmField
    var c: Any? = w_2.a

    override fun getValue(): Any? {
        if (c === w_2.a) {
            c = b!!.invoke()
            b = null
        }
        return c
    }
}
