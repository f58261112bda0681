/*
 * Name wraps one identifier; ClassId keeps a package name and a dotted relative name apart, and
 * derives the full name and nested ids from them.
 */
package names

import naming.QualifiedName

data class Name(private val s: String) {
    fun asString() = s
    override fun toString() = s

    companion object {
        @JvmStatic
        fun of(s: String) = Name(s)
    }
}

typealias SymbolName = Name

// A class by its package and its dotted name inside it, and whether it is local.
data class ClassId(@JvmField val packageFqName: QualifiedName, @JvmField val relativeClassName: QualifiedName, @JvmField val isLocal: Boolean) {
    /**
     * Builds a top-level, non-local id from a single name.
     */
    constructor(packageName: QualifiedName, name: Name) : this(packageName, QualifiedName(name.asString()), false)

    // The package and relative names joined into one dotted name.
    fun asSingleFqName() = if (packageFqName.isRoot()) relativeClassName else QualifiedName(packageFqName.asString() + "." + relativeClassName.asString())
    /**
     * The package and locality stay the same; only the relative name grows, so Outer becomes
     * Outer.Inner.
     */
    fun createNestedClassId(name: Name) = ClassId(packageFqName, relativeClassName.child(name), isLocal)
}
