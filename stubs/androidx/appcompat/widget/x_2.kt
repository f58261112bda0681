// Stand-in for the obfuscated binary class annotation loader.
package androidx.appcompat.widget

import metadata.AnnotationArgumentVisitor
import names.ClassId
import names.Name
import sources.SourceElement

class x_2 {
    // Collects one annotation's arguments and adds it to result at the end; annotations about
    // annotations (Target, Retention, Documented) and kotlin.Metadata are skipped.
    fun I(classId: ClassId, source: SourceElement, result: ArrayList<Any?>): AnnotationArgumentVisitor? {
        if (classId.asSingleFqName().asString() in SKIPPED) return null
        val arguments = LinkedHashMap<Name, Any?>()
        return object : AnnotationArgumentVisitor {
            override fun visit(name: Name, argument: Any?) {
                arguments[name] = argument
            }

            override fun visitEnum(name: Name, enumClassId: ClassId, enumEntryName: Name) {
                arguments[name] = enumEntryName
            }

            override fun visitArray(name: Name) = collectors.ArgumentCollector(arguments, 3, name)

            override fun visitEnd() {
                result.add(vn.AnnotationDescriptor(classId.asSingleFqName(), arguments))
            }
        }
    }

    companion object {
        private val SKIPPED = setOf(
            "java.lang.annotation.Target", "java.lang.annotation.Retention", "java.lang.annotation.Documented", "kotlin.Metadata"
        )
    }
}
