// Stand-in for Play services' Task: a result or an exception, set once.
package com.google.android.gms.tasks

open class Task<TResult> {
    private var isComplete = false
    var exception: Exception? = null
        private set
    private var value: TResult? = null

    val isSuccessful: Boolean get() = isComplete && exception == null

    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() {
            check(isComplete) { "Task is not yet complete" }
            exception?.let { throw RuntimeExecutionException(it) }
            return value as TResult
        }

    // An exception of the given type is thrown as it is; any other is wrapped.
    fun <X : Throwable> getResult(type: Class<X>): TResult {
        exception?.let { if (type.isInstance(it)) throw type.cast(it)!! }
        return result
    }

    /**
     * Completion runs no listeners here, unlike Play services, where completing a task calls every
     * added listener.
     */
    fun trySetResult(result: TResult): Boolean {
        if (isComplete) return false
        value = result
        isComplete = true
        return true
    }

    fun trySetException(e: Exception): Boolean {
        if (isComplete) return false
        exception = e
        isComplete = true
        return true
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
