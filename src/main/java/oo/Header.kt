package oo

import metadata.AnnotationArgumentVisitor
import names.ClassId
import names.Name
import naming.QualifiedName

enum class a_2 {
    UNKNOWN, CLASS, FILE_FACADE, SYNTHETIC_CLASS, MULTIFILE_CLASS, MULTIFILE_CLASS_PART;

    companion object {
        @JvmStatic
        fun byId(id: Int) = values().getOrElse(id) { UNKNOWN }
    }
}

class b_2(
    @JvmField val d: a_2?, version: to.f_2, @JvmField val data: Array<String>?, incompatibleData: Array<String>?,
    strings: Array<String>?, extraString: String?, extraInt: Int
)

// What a class's metadata annotations say, gathered field by field.
class f_2 {
    @JvmField var b: IntArray? = null
    @JvmField var c: String? = null
    @JvmField var d = 0
    @JvmField var f: Array<String>? = null
    @JvmField var g: Array<String>? = null
    @JvmField var h: Array<String>? = null
    @JvmField var i: a_2? = null
    @JvmField var j: Array<String>? = null

    companion object {
        @JvmField var k = false

        @JvmField
        val l: Map<ClassId, a_2> = mapOf(
            "KotlinClass" to a_2.CLASS, "KotlinFileFacade" to a_2.FILE_FACADE, "KotlinMultifileClass" to a_2.MULTIFILE_CLASS,
            "KotlinMultifileClassPart" to a_2.MULTIFILE_CLASS_PART, "KotlinSyntheticClass" to a_2.SYNTHETIC_CLASS
        ).mapKeys { ClassId(QualifiedName("kotlin.jvm.internal"), Name(it.key)) }
    }
}

// Kind 0 reads kotlin.Metadata, kind 1 the older header annotations.
class d_2(@JvmField val visitor: f_2, @JvmField val kind: Int) : AnnotationArgumentVisitor {
    override fun visit(name: Name, argument: Any?) {
        when (name.asString()) {
            "k" -> visitor.i = a_2.byId(argument as Int)
            "mv", "version" -> visitor.b = argument as IntArray
            "xs" -> visitor.c = argument as String
            "xi" -> visitor.d = argument as Int
        }
    }

    override fun visitArray(name: Name) = when (name.asString()) {
        if (kind == 0) "d1" else "data" -> collectors.ArgumentCollector(visitor, 0)
        if (kind == 0) "d2" else "strings" -> collectors.ArgumentCollector(visitor, 1)
        else -> null
    }
}
