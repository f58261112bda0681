package serial

// Collects the elements of a class descriptor.
class DescriptorBuilder(@JvmField val serialName: String) {
    @JvmField
    var annotations: List<Annotation> = emptyList()

    @JvmField
    val elementNames = ArrayList<String>()

    @JvmField
    val elementDescriptors = ArrayList<DescriptorData>()

    fun build() = DescriptorData(serialName, elementNames.toTypedArray(), elementDescriptors.toTypedArray())

    companion object {
        // An element name may be added once.
        @JvmStatic
        fun element(builder: DescriptorBuilder, name: String, descriptor: DescriptorData) {
            require(name !in builder.elementNames) {
                "Element with name '$name' is already registered in ${builder.serialName}"
            }
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }

        @JvmStatic
        fun build(serialName: String, init: (Any?) -> Any?): DescriptorData {
            val builder = DescriptorBuilder(serialName)
            init(builder)
            return builder.build()
        }
    }
}
