/*
 * Supplies a value of type T each time get is called.
 */
package gl

fun interface Provider<T> {
    fun get(): T
}
