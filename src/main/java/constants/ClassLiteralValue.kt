/*
 * Data class that wraps a class id and compares and hashes by it.
 */
package constants

data class ClassLiteralValue(@JvmField val classId: names.ClassId)
