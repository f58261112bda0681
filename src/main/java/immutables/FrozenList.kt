/*
 * An immutable collection made only through copyOf, which skips the copy for input that is already
 * frozen.
 */
package immutables

class FrozenList private constructor(elements: Collection<Any?>) : ValueCollection(elements) {
    companion object {
        // A FrozenList is returned as is; anything else is copied.
        @JvmStatic
        fun copyOf(elements: Collection<Any?>): FrozenList = elements as? FrozenList ?: FrozenList(elements)
    }
}
