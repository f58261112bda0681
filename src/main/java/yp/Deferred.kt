/*
 * A generic result with a single accessor for the completed value.
 */
package yp

// A deferred result; getCompleted gives the value once it has completed.
interface Deferred<T> {
    fun getCompleted(): T
}
