/*
 * Value holders: MemberSignature is a data class, so it compares and hashes by its signature
 * string.
 */
package binary

data class MemberSignature(@JvmField val signature: String)

class LoadedAnnotations(
    @JvmField val memberAnnotations: Map<Any?, Any?>, propertyConstants: Map<Any?, Any?>, annotationDefaults: Map<Any?, Any?>
)
