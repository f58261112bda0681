/*
 * Double-checked locking: once current holds a value, reads skip the lock, and inside
 * synchronized(this) the check repeats so the initializer runs only once.
 */
package app.util

// A lazy value whose initializer runs once under a lock.
class SynchronizedLazyImpl(initializer: () -> Any?) : lazyinit.LazyValue {
    private var initializer: (() -> Any?)? = initializer

    @Volatile
    private var current: Any? = UninitializedValue.INSTANCE

    override fun getValue(): Any? {
        val v1 = current
        if (v1 !== UninitializedValue.INSTANCE) return v1
        return synchronized(this) {
            if (current === UninitializedValue.INSTANCE) {
                // A throwing initializer leaves current unset and keeps the initializer, so the
                // next call tries again.
                current = initializer!!.invoke()
                initializer = null
            }
            current
        }
    }
}
