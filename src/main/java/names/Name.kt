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

// A class by its package and its dotted name inside it; c marks a local class.
data class ClassId(@JvmField val a: QualifiedName, @JvmField val b: QualifiedName, @JvmField val c: Boolean) {
    constructor(packageName: QualifiedName, name: Name) : this(packageName, QualifiedName(name.asString()), false)

    fun g() = a
    fun h() = b

    // The package and relative names joined into one dotted name.
    fun asSingleFqName() = if (a.d()) b else QualifiedName(a.b() + "." + b.b())
    fun d(name: Name) = ClassId(a, b.child(name), c)
}
