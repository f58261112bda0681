package xn

import annotations.Annotations
import descriptors.ClassDescriptor
import names.Name
import sources.SourceElement

typealias PackageFragmentImpl = descriptors.PackageFragmentDescriptor
typealias ValueParameterImpl = descriptorimpl.ValueParameterDescriptor
typealias u0_2 = descriptorimpl.ValueParameterDescriptor
typealias k0_2 = descriptors.PropertyDescriptor
typealias l0_2 = descriptorimpl.PropertyGetterDescriptor
typealias m0 = descriptorimpl.PropertySetterDescriptor
typealias n0_2 = descriptors.FunctionDescriptor
typealias o_2 = descriptors.FunctionDescriptor
typealias w_2 = descriptorimpl.ReceiverDescriptor

// An enum entry's own class; its supertype is the enum class.
class s_2(owner: ClassDescriptor, name: Name, annotations: Annotations, source: SourceElement) :
    ClassDescriptor(owner, name, annotations, source, 4, emptyList(), listOf(owner.defaultType())) {
    companion object {
        @JvmStatic
        fun i0(storage: kp.StorageManager, owner: ClassDescriptor, name: Name, enumMemberNames: kp.LazyValue, annotations: Annotations, source: SourceElement) =
            s_2(owner, name, annotations, source)
    }
}
