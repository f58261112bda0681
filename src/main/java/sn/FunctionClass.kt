/*
 * Describes a function class's invoke member, always named invoke, with empty annotations and no
 * source element.
 */
package sn

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import names.Name

// The invoke function of a function class.
class FunctionInvokeDescriptor(functionClass: ClassDescriptor, original: Any?, kind: Int, isSuspend: Boolean) :
    FunctionDescriptor(functionClass, Name("invoke"), annotations.Annotations.EMPTY, sources.SourceElement.NO_SOURCE, kind) {
    @JvmField var hasSynthesizedParameterNames = false
}
