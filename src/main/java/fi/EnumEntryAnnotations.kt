/*
 * Any kind other than 9 yields an empty list, so only kind 9 reads entry.
 */
package fi

// Kind 9 gives the annotations of the enum entry `entry`, declared in class `owner`.
class EnumEntryAnnotations(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val entry: Any?) : () -> Any? {
    override fun invoke(): Any? = if (kind == 9) (entry as po.EnumEntryDeclaration).annotations else emptyList<Any?>()
}
