/*
 * Describes an annotation by its qualified name and named arguments, and can build that
 * description from a runtime annotation instance through reflection.
 */
package vn

import names.Name
import naming.QualifiedName

typealias Annotations = annotations.Annotations

// An annotation: its class name, its arguments, and the Java class when it was read from one.
open class AnnotationDescriptor(
    @JvmField val fqName: QualifiedName,
    @JvmField val arguments: Map<Name, Any?> = emptyMap(),
    @JvmField val annotationClass: Class<*>? = null
) {
    constructor(annotation: Annotation) : this(
        QualifiedName(annotation.annotationClass.java.name),
        annotation.annotationClass.java.declaredMethods.associate { Name(it.name) to it.invoke(annotation) },
        annotation.annotationClass.java
    )
}
