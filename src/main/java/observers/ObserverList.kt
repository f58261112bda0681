package observers

// Observers that may be added or removed while the list is walked.
class ObserverList {
    private val items = ArrayList<Any?>()
    fun add(observer: Any?): Boolean {
        if (observer in items) return false
        return items.add(observer)
    }

    fun remove(observer: Any?): Boolean {
        return items.remove(observer)
    }

    fun isEmpty() = items.isEmpty()

    internal fun snapshot(): List<Any?> = ArrayList(items)
}

// Walks a snapshot, skipping observers removed since it was taken.
class ObserverIterator(private val list: ObserverList) : Iterator<Any?> {
    private val items = list.snapshot()
    private var index = 0

    override fun hasNext(): Boolean {
        val live = list.snapshot()
        while (index < items.size && items[index] !in live) index++
        return index < items.size
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return items[index++]
    }
}
