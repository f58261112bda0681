/*
 * Turns Java classes into ClassIds and JVM type descriptors by reflection.
 */
package signatures

import names.ClassId
import names.Name
import naming.QualifiedName

typealias MethodSignature = binary.MemberSignature

object Signatures {
    // Nested classes hang off their outer class; local and anonymous ones are marked local.
    @JvmStatic
    fun classIdOf(klass: Class<*>): ClassId {
        // A member class recurses to its top-level class and adds one nested name per level.
        // Otherwise the binary name is split at its last dot, so a local or anonymous class keeps
        // a name like "Outer$1" and is flagged local.
        val outer = klass.declaringClass
        if (outer != null) return classIdOf(outer).createNestedClassId(Name(klass.simpleName))
        return ClassId(QualifiedName(klass.name.substringBeforeLast('.', "")), QualifiedName(klass.name.substringAfterLast('.')), klass.enclosingClass != null)
    }

    @JvmStatic
    fun descriptorOf(klass: Class<*>): String = when {
        // One "[" per dimension, so int[][] gives "[[I" and String[] gives "[Ljava/lang/String;".
        klass.isArray -> "[" + descriptorOf(klass.componentType)
        !klass.isPrimitive -> "L" + klass.name.replace('.', '/') + ";"
        else -> when (klass.name) {
            "int" -> "I"
            "long" -> "J"
            "boolean" -> "Z"
            "void" -> "V"
            else -> klass.name.substring(0, 1).uppercase()
        }
    }
}
