/*
 * Collects a serial class's element names and descriptors in two parallel lists. element appends
 * to both together, so index i of one matches index i of the other; adding to one list alone would
 * break that pairing.
 */
package serial

// Collects the elements of a class descriptor.
class DescriptorBuilder(@JvmField val serialName: String) {
    @JvmField
    var annotations: List<Annotation> = emptyList()

    @JvmField
    val elementNames = ArrayList<String>()

    @JvmField
    val elementDescriptors = ArrayList<DescriptorData>()

    companion object {
        @JvmStatic
        fun element(builder: DescriptorBuilder, name: String, descriptor: DescriptorData) {
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
