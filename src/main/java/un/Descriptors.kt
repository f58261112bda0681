/*
 * Local aliases for descriptor and source types, with the type parameter node named as a
 * descriptor.
 */
package un

typealias CallableDescriptor = descriptors.CallableMember
typealias ClassDescriptor = descriptors.ClassDescriptor
typealias PackageFragmentDescriptor = descriptors.PackageFragmentDescriptor
typealias SourceElement = sources.SourceElement
typealias TypeParameterDescriptor = descriptors.TypeParameterNode
