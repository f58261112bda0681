/*
 * Finds annotations by qualified name and collects enum entry names from annotation arguments. A
 * meta-annotation matches when its class's Java name equals QualifiedName.asString().
 */
package eo

import naming.QualifiedName

// The type positions that a resolver can be in.
enum class TypePosition { METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE, TYPE_PARAMETER_BOUNDS, TYPE_PARAMETER }

/**
 * Array arguments are flattened and non-enum values dropped, so value = [A, B] with onlyValue
 * gives the names A and B.
 */
object AnnotationHelpers {
    // The annotation of the given name on the annotation's own class.
    @JvmStatic
    fun findMetaAnnotation(annotation: vn.AnnotationDescriptor, fqName: QualifiedName) =
        annotation.annotationClass?.annotations?.firstOrNull { it.annotationClass.java.name == fqName.asString() }?.let { vn.AnnotationDescriptor(it) }

    // The enum entry names among the arguments, or among "value" only.
    @JvmStatic
    fun enumArgumentNames(annotation: vn.AnnotationDescriptor, onlyValue: Boolean) = annotation.arguments
        .filterKeys { !onlyValue || it.asString() == "value" }.values
        .flatMap { v -> (if (v is Array<*>) v.toList() else listOf(v)).mapNotNull { (it as? Enum<*>)?.name } }
}

/**
 * Qualified names of the Kotlin metadata annotation and the serialized IR annotation.
 */
object JvmAnnotationNames {
    @JvmField val METADATA = QualifiedName("kotlin.Metadata")
    @JvmField val SERIALIZED_IR = QualifiedName("kotlin.jvm.internal.SerializedIr")
}
