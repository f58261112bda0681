/*
 * A single-method function type that maps any value and can be written as a lambda.
 */
package functions

fun interface Mapper {
    fun invoke(value: Any?): Any?
}
