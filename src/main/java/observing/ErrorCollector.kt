/*
 * Each logged error is appended to pending, copied into errors by refresh, and then every observer
 * is called with the new lists.
 */
package observing

// Errors of one data tag; observers get them (and the warnings) after each new entry.
class ErrorCollector {
    private val pending = ArrayList<Throwable>()
    @JvmField val observers = LinkedHashSet<ErrorObserver>()
    @JvmField var errors: List<Throwable> = emptyList()
    @JvmField var warnings: List<Throwable> = emptyList()

    fun logError(e: Throwable) {
        pending.add(e)
        refresh()
        // Iterates over a copy, so observers may add or remove observers while they are being
        // called.
        ArrayList(observers).forEach { it.invoke(errors, warnings) }
    }

    fun refresh() {
        errors = ArrayList(pending)
    }
}
