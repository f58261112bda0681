/*
 * The two fields are set independently; each setter overwrites any earlier value, with no locking.
 */
package concurrent

// A task completed with a result or an exception.
class CompletableTask {
    @JvmField
    var result: Any? = null

    @JvmField
    var exception: Exception? = null

    fun setResult(value: Any?) {
        result = value
    }

    fun setException(e: Exception) {
        exception = e
    }
}
