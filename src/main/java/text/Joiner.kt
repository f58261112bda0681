/*
 * Joins each item's string form with the separator, so [1, 2] with ", " gives "1, 2".
 */
package text

// Joins items with a separator. The kind only tells which caller built it.
class Joiner(private val separator: String, @JvmField val kind: Int) {
    fun join(items: Collection<*>): String = items.joinToString(separator)
}
