package un

typealias CallableDescriptor = descriptors.CallableMember
typealias ClassDescriptor = descriptors.ClassDescriptor
typealias PackageFragmentDescriptor = descriptors.PackageFragmentDescriptor
typealias SourceElement = sources.SourceElement
typealias n0_2 = sources.SourceElement
typealias TypeParameterDescriptor = descriptors.TypeParameterNode
typealias n_2 = jvmdescriptors.Visibility
