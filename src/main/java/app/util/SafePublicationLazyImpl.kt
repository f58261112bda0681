/*
 * getValue runs the initializer while current still holds the uninitialized marker. compareAndSet
 * lets only the first thread's result land, and that thread then drops the initializer.
 */
package app.util

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// A lazy value whose initializer may run on several threads; the first result is kept.
class SafePublicationLazyImpl : lazyinit.LazyValue {
    @JvmField
    @Volatile
    var initializer: (() -> Any?)? = null

    @JvmField
    @Volatile
    var current: Any? = UninitializedValue.INSTANCE

    override fun getValue(): Any? {
        val init = initializer
        if (current === UninitializedValue.INSTANCE && init != null &&
            UPDATER.compareAndSet(this, UninitializedValue.INSTANCE, init.invoke())
        ) initializer = null
        // Threads that lose discard their own result and return the winner's; with no initializer
        // set, the marker itself is returned.
        return current
    }

    companion object {
        private val UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazyImpl::class.java, Any::class.java, "current")
    }
}
