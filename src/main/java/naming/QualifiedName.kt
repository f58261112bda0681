/*
 * A dotted name kept as one string; parent and shortName split it at the last dot.
 */
package naming

import names.Name

data class QualifiedName(private val s: String) {
    fun asString() = s
    fun isRoot() = s.isEmpty()
    /**
     * With no dot the parent is ROOT, e.g. kotlin gives ROOT and kotlin.Array gives kotlin.
     */
    fun parent() = QualifiedName(s.substringBeforeLast('.', ""))
    fun toUnsafe() = this
    fun shortName() = Name(s.substringAfterLast('.'))
    fun child(name: Name) = QualifiedName(if (isRoot()) name.asString() else s + "." + name.asString())
    override fun toString() = s

    companion object {
        @JvmField
        val ROOT = QualifiedName("")
    }
}

typealias Identifier = Name
typealias ReservedNames = rn.ReservedNames
