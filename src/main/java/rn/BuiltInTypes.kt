/*
 * Creates kotlin class descriptors on demand and caches them by qualified name, so repeated
 * lookups return the same descriptor; every type helper goes through classFor.
 */
package rn

import builtins.PrimitiveKind
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import names.Name
import naming.QualifiedName
import types.ProjectionNode
import types.TypeNode

// The kotlin package classes of one module, made on first use.
class BuiltInTypes(@JvmField var module: ModuleDescriptor? = null) {
    private val classes = HashMap<QualifiedName, ClassDescriptor>()

    /**
     * getOrPut makes each descriptor once; e.g. kotlin.Int gives a class Int in a fragment for the
     * package kotlin.
     */
    fun classFor(fqName: QualifiedName) = classes.getOrPut(fqName) {
        ClassDescriptor(PackageFragmentDescriptor(module, fqName.parent()), fqName.shortName())
    }

    fun typeFor(name: Name) = classFor(QualifiedName("kotlin." + name.asString())).defaultType()
    /**
     * Appends Array to the kind's type name and looks that name up in kotlin.
     */
    fun arrayTypeFor(kind: PrimitiveKind) = typeFor(Name(kind.typeName().asString() + "Array"))
    /**
     * The kotlin.String type.
     */
    fun u() = typeFor(Name("String"))
    /**
     * Wraps type as the single argument of kotlin.Array, e.g. Int gives Array<Int>.
     */
    fun h(type: TypeNode) = TypeNode(classFor(QualifiedName("kotlin.Array")).ctor, listOf(ProjectionNode(type)))

    // Array<T> gives T and a primitive array its primitive type.
    fun arrayElementType(type: TypeNode): TypeNode {
        // A generic array answers from its first type argument, which must not be null.
        if (fqName(type) == "kotlin.Array") return type.args[0].type!!
        // Anything else must be a primitive array, or IllegalStateException is thrown.
        val kind = primitiveArrayKind(type.ctor.descriptor) ?: throw IllegalStateException("not an array: $type")
        return typeFor(kind.typeName())
    }

    companion object {
        private fun fqName(type: TypeNode) = type.ctor.descriptor?.let { bp.DescriptorHelpers.fqNameSafe(it).asString() }

        @JvmStatic
        fun isAny(type: TypeNode) = fqName(type) == "kotlin.Any"

        // The primitive kind of a primitive array class such as kotlin.IntArray, else null.
        @JvmStatic
        fun primitiveArrayKind(descriptor: DeclarationDescriptor?): PrimitiveKind? {
            val fq = (descriptor as? ClassDescriptor)?.let { bp.DescriptorHelpers.fqNameSafe(it).asString() } ?: return null
            // Matched by full name against each kind, so any other class gives null.
            return PrimitiveKind.values().firstOrNull { fq == "kotlin." + it.typeName() + "Array" }
        }
    }
}

object ReservedNames {
    @JvmField val VALUES = Name("values")
    @JvmField val ENTRIES = Name("entries")
    @JvmField val VALUE_OF = Name("valueOf")
    @JvmField val CONSTRUCTOR = Name("<init>")
    @JvmField val TARGET_ANNOTATION = QualifiedName("kotlin.annotation.Target")
    @JvmField val excludedFqName = QualifiedName("kotlin.Result")
}
