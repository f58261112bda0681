/*
 * Gives the type parameter node type a descriptor name in this package.
 */
package typeparams

typealias TypeParameterDescriptor = descriptors.TypeParameterNode
