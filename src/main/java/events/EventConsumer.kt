/*
 * Values arrive through accept, and exceptions through two separate methods.
 */
package events

// Takes events, and the errors met while producing them.
interface EventConsumer {
    fun accept(value: Any?)

    fun onFailure(exception: Exception)

    fun addError(exception: Exception)
}
