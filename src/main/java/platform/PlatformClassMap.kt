/*
 * Gives tn.ClassMapper a name in this package.
 */
package platform

typealias PlatformClassMap = tn.ClassMapper
