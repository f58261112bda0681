package uo

import naming.QualifiedName

typealias Name = names.Name
typealias f_2 = names.Name

object StandardClassIds {
    @JvmField
    val ENUM_ENTRIES = names.ClassId(QualifiedName("kotlin.enums"), names.Name("EnumEntries"))
}
