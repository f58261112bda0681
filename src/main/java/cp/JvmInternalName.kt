/*
 * Turns class ids into JVM internal names and hands back nested classes registered by name.
 */
package cp

import descriptors.DeclarationDescriptor
import names.ClassId
import names.Name

class JvmInternalName(private val name: String) {
    fun internalName() = name

    companion object {
        // Package dots become slashes and nested class dots become '$'.
        @JvmStatic
        fun byClassId(id: ClassId) = JvmInternalName(
            (if (id.packageFqName.isRoot()) "" else id.packageFqName.asString().replace('.', '/') + "/") + id.relativeClassName.asString().replace('.', '$')
        )
    }
}

// Classes that a test or a plugin adds inside another class, by the inner name.
class GeneratedNestedClasses(@JvmField val nested: Map<Name, List<descriptors.ClassDescriptor>>) {
    fun generate(context: Any?, owner: DeclarationDescriptor, name: Name, out: MutableList<Any?>) {
        // An unregistered name adds nothing.
        nested[name]?.let { out.addAll(it) }
    }
}
