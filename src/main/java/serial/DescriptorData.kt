/*
 * Names a serial type and its elements. elementDescriptor reads the array directly, so an index
 * outside it throws ArrayIndexOutOfBoundsException.
 */
package serial

// Describes a serial type: its name and its elements' names and descriptors.
open class DescriptorData(
    private val name: String,
    @JvmField val elementNames: Array<String>,
    @JvmField val elementDescriptors: Array<DescriptorData>
) {
    fun serialName(): String = name

    fun elementDescriptor(index: Int): DescriptorData = elementDescriptors[index]
}
