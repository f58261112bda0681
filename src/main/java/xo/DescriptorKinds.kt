/*
 * Class descriptor checks that give false for any other descriptor and for null.
 */
package xo

import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor

object DescriptorKinds {
    @JvmStatic
    fun isKind(d: DeclarationDescriptor?, kind: Int) = d is ClassDescriptor && d.kind == kind
}

object InlineClassChecks {
    @JvmStatic
    fun isInlineClass(d: DeclarationDescriptor?) = d is ClassDescriptor && d.isValue
}
