/*
 * Maps Kotlin built-in class names to the ClassId of the Java class that represents them on the
 * JVM.
 */
package tn

import names.ClassId
import names.Name
import naming.QualifiedName

// Kotlin classes that are Java classes on the JVM.
object ClassMapper {
    @JvmField
    val mappedClasses: Map<QualifiedName, ClassId> = listOf(
        "kotlin.Any" to "java.lang.Object", "kotlin.String" to "java.lang.String", "kotlin.CharSequence" to "java.lang.CharSequence",
        "kotlin.Throwable" to "java.lang.Throwable", "kotlin.Number" to "java.lang.Number", "kotlin.Comparable" to "java.lang.Comparable",
        "kotlin.Enum" to "java.lang.Enum", "kotlin.Annotation" to "java.lang.annotation.Annotation",
        "kotlin.collections.Iterable" to "java.lang.Iterable", "kotlin.collections.Collection" to "java.util.Collection",
        "kotlin.collections.List" to "java.util.List", "kotlin.collections.Set" to "java.util.Set", "kotlin.collections.Map" to "java.util.Map"
    ).associate { (k, j) -> QualifiedName(k) to ClassId(QualifiedName(j.substringBeforeLast('.')), Name(j.substringAfterLast('.'))) }

    @JvmStatic
    fun mapKotlinToJava(fqName: QualifiedName) = mappedClasses[fqName]
}
