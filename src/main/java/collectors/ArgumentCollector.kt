/*
 * Array-argument visitor that buffers each element in values and writes the result out only once,
 * in visitEnd, to the target that kind picks.
 */
package collectors

import constants.ClassLiteralValue
import metadata.ArrayArgumentVisitor
import names.ClassId
import names.Name

// Collects an array argument; at the end kind 0 and 1 store it as the metadata data and strings,
// kind 2 as the serialized IR of the holder's visitor, and kind 3 under name in owner's map.
class ArgumentCollector(@JvmField val owner: Any?, @JvmField val kind: Int, @JvmField val name: Name? = null) : ArrayArgumentVisitor {
    @JvmField val values = ArrayList<Any?>()

    override fun visit(value: Any?) {
        values.add(value)
    }

    override fun visitEnum(enumClassId: ClassId, name: Name) {
        // An enum element keeps only the entry name; the enum class id is dropped.
        values.add(name)
    }

    override fun visitClassLiteral(literal: ClassLiteralValue) {
        values.add(literal)
    }

    override fun visitAnnotation(classId: ClassId) = null

    @Suppress("UNCHECKED_CAST")
    override fun visitEnd() {
        // Kinds 0 to 2 store only the String elements, so names and class literals are left out;
        // kind 3 stores every value as a new list and needs a non-null name.
        val strings = values.filterIsInstance<String>().toTypedArray()
        when (kind) {
            0 -> (owner as oo.ClassHeaderVisitor).data = strings
            1 -> (owner as oo.ClassHeaderVisitor).strings = strings
            2 -> ((owner as app.holder2.MultiTypeHolder).value as oo.ClassHeaderVisitor).serializedIr = strings
            else -> (owner as MutableMap<Name, Any?>)[name!!] = values.toList()
        }
    }
}
