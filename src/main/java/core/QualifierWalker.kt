/*
 * Immutable holder of a skipRaw flag and an untyped context.
 */
package core

class QualifierWalker(@JvmField val skipRaw: Boolean, @JvmField val context: Any?)
