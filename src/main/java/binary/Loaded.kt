package binary

data class MemberSignature(@JvmField val signature: String) {
    override fun toString() = signature
}

data class LoadedAnnotations(
    @JvmField val memberAnnotations: Map<Any?, Any?>,
    @JvmField val propertyConstants: Map<Any?, Any?>,
    @JvmField val annotationDefaults: Map<Any?, Any?>
)
