/*
 * NO_SOURCE is one shared instance with a null element, while of() always creates a new wrapper,
 * even for null.
 */
package sources

// Where a declaration comes from; element holds the Java element or annotation, or null for none.
open class SourceElement(@JvmField val element: Any? = null) {
    companion object {
        @JvmField
        val NO_SOURCE = SourceElement()

        // The source of a Java element.
        @JvmStatic
        fun of(element: Any?) = SourceElement(element)
    }
}
