/*
 * A compute-once value guarded by a lock on a shared StorageManager.
 */
package kp

class StorageManager

// A value computed once, under the storage's lock.
class LazyValue(@JvmField val storage: StorageManager, private val computation: () -> Any?) : () -> Any? {
    private var done = false
    private var value: Any? = null

    override fun invoke(): Any? = synchronized(storage) {
        // A null result still counts as done and is not recomputed. A throwing computation leaves
        // done false, so it runs again.
        if (!done) {
            value = computation()
            done = true
        }
        value
    }

    fun compute() = invoke()
}
