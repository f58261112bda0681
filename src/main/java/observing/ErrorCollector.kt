package observing

// Errors and warnings of one data tag; observers get both lists after each new entry.
class ErrorCollector {
    private val pendingErrors = ArrayList<Throwable>()
    private val pendingWarnings = ArrayList<Throwable>()
    @JvmField val observers = LinkedHashSet<ErrorObserver>()
    @JvmField var errors: List<Throwable> = emptyList()
    @JvmField var warnings: List<Throwable> = emptyList()

    fun logError(e: Throwable) {
        pendingErrors.add(e)
        publish()
    }

    fun logWarning(e: Throwable) {
        pendingWarnings.add(e)
        publish()
    }

    fun refresh() {
        errors = ArrayList(pendingErrors)
        warnings = ArrayList(pendingWarnings)
    }

    private fun publish() {
        refresh()
        ArrayList(observers).forEach { it.invoke(errors, warnings) }
    }
}
