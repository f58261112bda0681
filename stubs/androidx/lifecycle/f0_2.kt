// Stand-in for androidx.lifecycle's MutableLiveData.
package androidx.lifecycle

/**
 * Holds the value only; nothing observes it, unlike LiveData, which notifies active observers.
 */
class f0_2<T> {
    @Volatile
    @JvmField
    var value: T? = null

    fun i(value: T) {
        this.value = value
    }
}
