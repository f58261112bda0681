package yp

// A deferred result; getCompleted gives the value once it has completed.
interface j0_2<T> {
    fun getCompleted(): T
}
