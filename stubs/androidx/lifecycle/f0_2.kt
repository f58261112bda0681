// Stand-in for androidx.lifecycle's MutableLiveData.
package androidx.lifecycle

class f0_2<T> {
    @Volatile
    @JvmField
    var value: T? = null

    @JvmField
    var version = 0

    // Sets the value; each change bumps the version.
    fun i(value: T) {
        this.value = value
        version++
    }
}
