/*
 * Aliases the name type and keeps one fixed class id in the kotlin.enums package.
 */
package uo

import naming.QualifiedName

typealias Name = names.Name

object StandardClassIds {
    @JvmField
    val ENUM_ENTRIES = names.ClassId(QualifiedName("kotlin.enums"), names.Name("EnumEntries"))
}
