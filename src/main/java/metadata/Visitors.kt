/*
 * Callback interfaces for reading annotations level by level: an AnnotationVisitor is given each
 * annotation and may return an argument visitor, which may in turn return visitors for array
 * values and nested annotations. The argument visitor's defaults do nothing or return null, so an
 * implementation need only override visit.
 */
package metadata

import constants.ClassLiteralValue
import names.ClassId
import names.Name
import sources.SourceElement

// Arguments the visitor does not handle are skipped.
interface AnnotationArgumentVisitor {
    fun visit(name: Name, argument: Any?)
    fun visitEnum(name: Name, enumClassId: ClassId, enumEntryName: Name) {}
    fun visitClassLiteral(name: Name, literal: ClassLiteralValue) {}
    fun visitArray(name: Name): ArrayArgumentVisitor? = null
    fun visitNestedAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor? = null
    fun visitEnd() {}
}

interface ArrayArgumentVisitor {
    fun visit(value: Any?)
    fun visitEnum(enumClassId: ClassId, name: Name)
    fun visitClassLiteral(literal: ClassLiteralValue)
    fun visitAnnotation(classId: ClassId): AnnotationArgumentVisitor?
    fun visitEnd()
}

interface AnnotationVisitor {
    fun visitAnnotation(classId: ClassId, source: SourceElement): AnnotationArgumentVisitor?
    fun visitEnd()
}
