package uo

import naming.QualifiedName

typealias Name = names.Name
typealias f_2 = names.Name
typealias b_2 = names.ClassId
typealias c_2 = QualifiedName

object i_2 {
    @JvmField
    val t = names.ClassId(QualifiedName("kotlin.enums"), names.Name("EnumEntries"))
}
