/*
 * An iterable set of annotation descriptors, with a shared empty instance and a factory backed by
 * a list.
 */
package annotations

interface Annotations : Iterable<vn.AnnotationDescriptor> {
    companion object {
        val EMPTY: Annotations = of(emptyList())

        fun of(list: List<vn.AnnotationDescriptor>): Annotations = object : Annotations {
            override fun iterator() = list.iterator()
        }
    }
}
