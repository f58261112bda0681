/*
 * Read-only list types: the factories, the builder and the multimap each copy their input into a
 * new ArrayList, so later changes to the source never show through them.
 */
package collect

// A read-only list that keeps a copy of its items.
abstract class ImmutableList<E> : AbstractList<E>() {
    companion object {
        @JvmStatic
        fun <E> of(): RegularImmutableList<E> = RegularImmutableList(emptyList())

        @JvmStatic
        fun <E> copyOf(items: Collection<E>): RegularImmutableList<E> = RegularImmutableList(ArrayList(items))
    }
}

class RegularImmutableList<E>(private val items: List<E>) : ImmutableList<E>() {
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]
}

class ImmutableListBuilder<E> {
    private val items = ArrayList<E>()

    fun add(item: E): ImmutableListBuilder<E> {
        items.add(item)
        // Returns the builder itself so adds can chain; build may be called again, and each result
        // is its own copy.
        return this
    }

    fun build(): RegularImmutableList<E> = RegularImmutableList(ArrayList(items))
}

// Keys in first-insertion order, each with its list of values.
class ImmutableListMultimap<V>(entries: Map<String, List<V>>) {
    private val map = LinkedHashMap<String, RegularImmutableList<V>>()

    init {
        for ((key, values) in entries) map[key] = RegularImmutableList(ArrayList(values))
    }

    fun keySet(): Set<String> = map.keys

    /**
     * A missing key gives an empty list rather than null.
     */
    fun get(key: String): ImmutableList<V> = map[key] ?: ImmutableList.of()
}
