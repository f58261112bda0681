/*
 * Parent is a fun interface, so a lambda can act as the parent.
 */
package errors

// Keeps the errors of one job and reports each to its parent.
class ErrorCollector(val parent: Parent) {
    val errors: MutableList<Exception> = ArrayList()

    fun interface Parent {
        fun onError(e: Exception)
    }
}
