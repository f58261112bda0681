/*
 * create returns a non-null value each time it is called.
 */
package factory

interface ValueFactory {
    fun create(): Any
}
