/*
 * Static factories that make empty SmallList instances.
 */
package q5

import up.SmallList

object SmallLists {
    @JvmStatic
    fun create() = SmallList<Any?>()

    // A small list is already compact: it is returned as it is.
    @JvmStatic
    fun compact(list: SmallList<Any?>) = list
}
