/*
 * A visibility value compared by name with PUBLIC predefined, plus one fixed ClassId constant.
 */
package jvmdescriptors

import names.ClassId
import names.Name
import naming.QualifiedName

data class Visibility(val name: String) {
    companion object {
        @JvmField val PUBLIC = Visibility("public")
    }
}

object KnownClassIds {
    @JvmField
    val MARKER = ClassId(QualifiedName("kotlin.jvm.internal"), Name("RepeatableContainer"))
}
