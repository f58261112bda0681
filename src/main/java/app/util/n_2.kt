package app.util

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// A lazy value whose initializer may run on several threads; the first result is kept.
class n_2 : lazyinit.LazyValue {
    @JvmField
    @Volatile
    var b: en.a_2? = null

    @JvmField
    @Volatile
    var c: Any? = w_2.a

    override fun getValue(): Any? {
        val v = c
        if (v !== w_2.a) return v
        val init = b
        if (init != null) {
            val computed = init.invoke()
            if (UPDATER.compareAndSet(this, w_2.a, computed)) {
                b = null
                return computed
            }
        }
        return c
    }

    override fun isInitialized() = c !== w_2.a

    companion object {
        private val UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(n_2::class.java, Any::class.java, "c")
    }
}
