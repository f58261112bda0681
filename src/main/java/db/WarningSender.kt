/*
 * Single-method sink that takes an expression and a message about it.
 */
package db

fun interface WarningSender {
    fun send(expression: String, message: String)
}
