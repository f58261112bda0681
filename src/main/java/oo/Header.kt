/*
 * Fills a ClassHeaderVisitor from a class's metadata annotation: HeaderArgumentVisitor writes
 * scalar arguments into its fields and hands the string arrays to collectors, while HEADER_KINDS
 * ties per-kind annotation class ids to header kinds.
 */
package oo

import metadata.AnnotationArgumentVisitor
import names.ClassId
import names.Name
import naming.QualifiedName

enum class ClassHeaderKind {
    UNKNOWN, CLASS, FILE_FACADE, SYNTHETIC_CLASS, MULTIFILE_CLASS, MULTIFILE_CLASS_PART;

    companion object {
        @JvmStatic
        fun byId(id: Int) = values().getOrElse(id) { UNKNOWN }
    }
}

class ClassHeader(
    @JvmField val kind: ClassHeaderKind?, version: to.MetadataVersion, @JvmField val data: Array<String>?, incompatibleData: Array<String>?,
    strings: Array<String>?, extraString: String?, extraInt: Int
)

// What a class's metadata annotations say, gathered field by field.
class ClassHeaderVisitor {
    @JvmField var metadataVersionArray: IntArray? = null
    @JvmField var extraString: String? = null
    @JvmField var extraInt = 0
    @JvmField var data: Array<String>? = null
    @JvmField var strings: Array<String>? = null
    @JvmField var incompatibleData: Array<String>? = null
    @JvmField var headerKind: ClassHeaderKind? = null
    @JvmField var serializedIr: Array<String>? = null

    companion object {
        @JvmField var ignoreOldStyleAnnotations = false

        @JvmField
        val HEADER_KINDS: Map<ClassId, ClassHeaderKind> = mapOf(
            "KotlinClass" to ClassHeaderKind.CLASS, "KotlinFileFacade" to ClassHeaderKind.FILE_FACADE,
            "KotlinMultifileClass" to ClassHeaderKind.MULTIFILE_CLASS, "KotlinMultifileClassPart" to ClassHeaderKind.MULTIFILE_CLASS_PART,
            "KotlinSyntheticClass" to ClassHeaderKind.SYNTHETIC_CLASS
        ).mapKeys { ClassId(QualifiedName("kotlin.jvm.internal"), Name(it.key)) }
    }
}

// Kind 0 reads kotlin.Metadata, kind 1 the older header annotations.
class HeaderArgumentVisitor(@JvmField val visitor: ClassHeaderVisitor, @JvmField val kind: Int) : AnnotationArgumentVisitor {
    override fun visit(name: Name, argument: Any?) {
        // Arguments are cast directly, so a k that is not an Int throws ClassCastException; names
        // other than these four are ignored.
        when (name.asString()) {
            "k" -> visitor.headerKind = ClassHeaderKind.byId(argument as Int)
            "mv", "version" -> visitor.metadataVersionArray = argument as IntArray
            "xs" -> visitor.extraString = argument as String
            "xi" -> visitor.extraInt = argument as Int
        }
    }

    /**
     * The array names depend on kind: 0 uses d1 and d2, and any other kind uses data and strings;
     * the first array goes to a collector built with 0 and the second to one built with 1, and
     * every other name returns null.
     */
    override fun visitArray(name: Name) = when (name.asString()) {
        if (kind == 0) "d1" else "data" -> collectors.ArgumentCollector(visitor, 0)
        if (kind == 0) "d2" else "strings" -> collectors.ArgumentCollector(visitor, 1)
        else -> null
    }
}
