/*
 * Feeds a live annotation's arguments to an AnnotationArgumentVisitor by calling each declared
 * method of the annotation class reflectively. Enums, class literals, nested annotations and
 * arrays each get their own visit calls, and any other value goes to visit as a plain value.
 * Nested annotations recurse into the visitor returned for them, and every visitor and array
 * visitor that is used receives visitEnd after its arguments.
 */
package support

import constants.ClassLiteralValue
import metadata.AnnotationArgumentVisitor
import names.Name
import signatures.Signatures

object AnnotationArguments {
    // Reports each argument of a real annotation by kind, then ends the visit.
    @JvmStatic
    fun visit(visitor: AnnotationArgumentVisitor, annotation: Annotation, annotationClass: Class<*>) {
        // declaredMethods returns methods in no particular order, so arguments may reach the
        // visitor in any order.
        for (method in annotationClass.declaredMethods) {
            val name = Name(method.name)
            when (val value = method.invoke(annotation)) {
                is Enum<*> -> visitor.visitEnum(name, enumClassId(value), Name(value.name))
                is Class<*> -> visitor.visitClassLiteral(name, ClassLiteralValue(Signatures.classIdOf(value)))
                is Annotation -> visitor.visitNestedAnnotation(Signatures.classIdOf(value.annotationClass.java), name)
                    ?.let { visit(it, value, value.annotationClass.java) }
                is Array<*> -> visitor.visitArray(name)?.let { array ->
                    for (element in value) when (element) {
                        is Enum<*> -> array.visitEnum(enumClassId(element), Name(element.name))
                        is Class<*> -> array.visitClassLiteral(ClassLiteralValue(Signatures.classIdOf(element)))
                        is Annotation -> array.visitAnnotation(Signatures.classIdOf(element.annotationClass.java))
                            ?.let { visit(it, element, element.annotationClass.java) }
                        else -> array.visit(element)
                    }
                    array.visitEnd()
                }
                else -> visitor.visit(name, value)
            }
        }
        visitor.visitEnd()
    }

    /**
     * An enum constant with a body is an anonymous subclass whose isEnum is false, so its
     * superclass supplies the enum type.
     */
    private fun enumClassId(value: Enum<*>) = Signatures.classIdOf(value.javaClass.let { if (it.isEnum) it else it.superclass })
}
