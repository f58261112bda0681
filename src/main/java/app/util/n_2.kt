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
        val init = b
        if (c === w_2.a && init != null && UPDATER.compareAndSet(this, w_2.a, init.invoke())) b = null
        return c
    }

    companion object {
        private val UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(n_2::class.java, Any::class.java, "c")
    }
}
