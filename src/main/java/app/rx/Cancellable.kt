/*
 * A single cancel action that can be written as a lambda.
 */
package app.rx

fun interface Cancellable {
    fun cancel()
}
