/*
 * Unlocked lazy value: initializer must be assigned before the first getValue, and it is dropped
 * after a successful run.
 */
package app.util

// A lazy value with no locking, for use on one thread.
class UnsafeLazyImpl : lazyinit.LazyValue {
    @JvmField
    var initializer: (() -> Any?)? = null

    @JvmField
    var current: Any? = UninitializedValue.INSTANCE

    override fun getValue(): Any? {
        if (current === UninitializedValue.INSTANCE) {
            current = initializer!!.invoke()
            initializer = null
        }
        return current
    }
}
