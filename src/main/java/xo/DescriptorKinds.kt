package xo

import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor

object DescriptorKinds {
    @JvmStatic
    fun isKind(d: DeclarationDescriptor?, kind: Int) = d is ClassDescriptor && d.kind == kind

    @JvmStatic
    fun n(d: DeclarationDescriptor?, kind: Int) = isKind(d, kind)

    @JvmStatic
    fun d(d: DeclarationDescriptor) = bp.DescriptorHelpers.module(d)
}

object InlineClassChecks {
    @JvmStatic
    fun isInlineClass(d: DeclarationDescriptor?) = d is ClassDescriptor && d.isValue
}

typealias d_2 = DescriptorKinds
