/*
 * Gives those helpers a name in the lookup package.
 */
package lookup

typealias DescriptorPaths = bp.DescriptorHelpers
