/*
 * Collects one method's annotations into the owner's shared member map. The loader and the map
 * come from a MultiHolder's primary and secondary, or from the MemberVisitor's own fields.
 */
package app.holder

import androidx.appcompat.widget.x_2
import binary.MemberSignature
import loading.MemberVisitor
import names.ClassId
import sources.SourceElement

// Annotations of one method; owner is a MemberVisitor or a kind-17 MultiHolder.
class MethodAnnotationReader(@JvmField val owner: Any?, @JvmField val signature: MemberSignature) {
    @JvmField val annotations = ArrayList<Any?>()

    private fun loader() = (if (owner is MultiHolder) owner.primary else (owner as MemberVisitor).loader) as x_2

    @Suppress("UNCHECKED_CAST")
    private fun members() = (if (owner is MultiHolder) owner.secondary else (owner as MemberVisitor).memberAnnotations) as MutableMap<Any?, Any?>

    // A parameter's annotations are kept under the method signature followed by "@index".
    @Suppress("UNCHECKED_CAST")
    fun visitParameterAnnotation(index: Int, classId: ClassId, source: SourceElement) = loader().I(
        classId, source, members().getOrPut(MemberSignature(signature.signature + "@" + index)) { ArrayList<Any?>() } as ArrayList<Any?>
    )

    fun visitEnd() {
        // An empty list stores nothing, so a method without annotations leaves no entry.
        if (annotations.isNotEmpty()) members()[signature] = annotations
    }
}
