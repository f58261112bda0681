package un

typealias CallableDescriptor = descriptors.CallableMember
typealias b_2 = descriptors.CallableMember
typealias s_2 = descriptors.CallableMember
typealias ClassDescriptor = descriptors.ClassDescriptor
typealias e_2 = descriptors.ClassDescriptor
typealias PackageFragmentDescriptor = descriptors.PackageFragmentDescriptor
typealias SourceElement = sources.SourceElement
typealias n0_2 = sources.SourceElement
typealias TypeParameterDescriptor = descriptors.TypeParameterNode
typealias k0_2 = descriptors.PropertyDescriptor
typealias n_2 = jvmdescriptors.Visibility
