/*
 * add refuses an observer already equal to one in the list and returns false; ObserverIterator
 * walks a copy taken when it is created.
 */
package observers

// Observers, each once; walks go over a snapshot so observers may be added meanwhile.
class ObserverList {
    private val items = ArrayList<Any?>()

    fun add(observer: Any?): Boolean = observer !in items && items.add(observer)

    internal fun snapshot(): List<Any?> = ArrayList(items)
}

class ObserverIterator(list: ObserverList) : Iterator<Any?> by list.snapshot().iterator()
