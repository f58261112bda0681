/*
 * A single no-argument action, usable as a lambda.
 */
package ops

fun interface Operation {
    fun execute()
}
