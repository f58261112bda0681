/*
 * A function type for observers of error and warning lists, usable as a lambda.
 */
package observing

fun interface ErrorObserver {
    operator fun invoke(errors: List<Throwable>, warnings: List<Throwable>)
}
