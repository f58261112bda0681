package concurrent

// A task completed once, with a result or an exception.
class CompletableTask {
    private var complete = false
    private var result: Any? = null
    private var exception: Exception? = null

    @Synchronized
    fun setResult(value: Any?) {
        check(!complete) { "Task is already complete" }
        complete = true
        result = value
    }

    @Synchronized
    fun setException(e: Exception) {
        check(!complete) { "Task is already complete" }
        complete = true
        exception = e
    }

    @Synchronized
    fun isComplete() = complete

    @Synchronized
    fun getException() = exception

    @Synchronized
    fun getResult(): Any? {
        check(complete) { "Task is not yet complete" }
        exception?.let { throw RuntimeException(it) }
        return result
    }
}
