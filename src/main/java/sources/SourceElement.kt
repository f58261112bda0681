package sources

// Where a declaration comes from; a holds the Java element or annotation, or null for none.
open class SourceElement(@JvmField val element: Any? = null) {
    companion object {
        @JvmField
        val a = SourceElement()

        // The source of a Java element.
        @JvmStatic
        fun a(element: Any?) = SourceElement(element)
    }
}
