/*
 * An ArrayList that starts with capacity for one element, where b returns its size.
 */
package up

class SmallList<E> : ArrayList<E>(1) {
    fun b() = size
}
