/*
 * checkState throws IllegalStateException with the given message when state is false.
 */
package app.base

object Checks {
    @JvmStatic
    fun checkState(message: String, state: Boolean) {
        if (!state) throw IllegalStateException(message)
    }
}
