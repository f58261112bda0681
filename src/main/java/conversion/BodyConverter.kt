/*
 * Single-method converter from any value to any value, either of them possibly null.
 */
package conversion

interface BodyConverter {
    fun convert(value: Any?): Any?
}
