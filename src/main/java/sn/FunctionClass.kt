package sn

import descriptors.FunctionDescriptor
import names.Name

typealias c_2 = descriptors.ClassDescriptor

// The invoke function of a function class.
class g_2(functionClass: c_2, original: Any?, kind: Int, isSuspend: Boolean) :
    FunctionDescriptor(functionClass, Name("invoke"), annotations.Annotations.a, sources.SourceElement.a, kind) {
    @JvmField var z = false
}
