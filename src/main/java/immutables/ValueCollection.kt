package immutables

// Read-only collection holding a snapshot of its elements.
open class ValueCollection(elements: Collection<Any?>) : AbstractCollection<Any?>() {
    /**
     * Copied at construction, so later changes to the source do not show here.
     */
    private val items: List<Any?> = ArrayList(elements)

    override val size: Int get() = items.size

    override fun iterator(): Iterator<Any?> = items.iterator()
}
