/*
 * Walks a descriptor's chain of owners upward to derive its qualified name, module, built-ins and
 * class id.
 */
package bp

import descriptorimpl.LazyPackageView
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import names.ClassId
import naming.QualifiedName

object DescriptorHelpers {
    @JvmStatic
    fun fqNameSafe(d: DeclarationDescriptor): QualifiedName = when (d) {
        is PackageFragmentDescriptor -> d.g
        is LazyPackageView -> d.fqName
        is ModuleDescriptor -> QualifiedName.ROOT
        else -> d.owner?.let { fqNameSafe(it).child(d.name) } ?: QualifiedName(d.name.asString())
    }

    @JvmStatic
    fun qualifiedNameOf(d: DeclarationDescriptor) = fqNameSafe(d)

    // The module reached by walking up the containing declarations.
    @JvmStatic
    fun module(d: DeclarationDescriptor): ModuleDescriptor = generateSequence(d) { it.owner }
        .firstNotNullOfOrNull { it as? ModuleDescriptor ?: (it as? PackageFragmentDescriptor)?.module }
        ?: throw IllegalStateException("No module for $d")

    @JvmStatic
    fun builtIns(d: DeclarationDescriptor) = module(d).builtIns

    // A class's id from its package and outer classes; null for a local class.
    @JvmStatic
    fun classId(d: DeclarationDescriptor): ClassId? = when (val o = d.owner) {
        is PackageFragmentDescriptor -> ClassId(o.g, d.name)
        is ClassDescriptor -> classId(o)?.createNestedClassId(d.name)
        else -> null
    }
}
