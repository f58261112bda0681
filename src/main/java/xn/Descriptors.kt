/*
 * Aliases two descriptor implementations and defines an entry class descriptor with no type
 * parameters, whose supertype list is fixed at construction.
 */
package xn

import annotations.Annotations
import descriptors.ClassDescriptor
import names.Name
import sources.SourceElement

typealias PackageFragmentImpl = descriptors.PackageFragmentDescriptor
typealias ValueParameterImpl = descriptorimpl.ValueParameterDescriptor

// An enum entry's own class; its supertype is the enum class.
class EnumEntryClassDescriptor(owner: ClassDescriptor, name: Name, annotations: Annotations, source: SourceElement) :
    ClassDescriptor(owner, name, annotations, source, 4, emptyList(), listOf(owner.defaultType())) {
    companion object {
        @JvmStatic
        fun create(storage: kp.StorageManager, owner: ClassDescriptor, name: Name, enumMemberNames: kp.LazyValue, annotations: Annotations, source: SourceElement) =
            EnumEntryClassDescriptor(owner, name, annotations, source)
    }
}
