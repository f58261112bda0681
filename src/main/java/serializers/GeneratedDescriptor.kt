/*
 * A DescriptorData whose names field is the very array held in elementNames, so both always show
 * the same contents.
 */
package serializers

import serial.DescriptorData

// A descriptor made for generated code; names are its element names.
class GeneratedDescriptor(serialName: String, names: Array<String>, descriptors: Array<DescriptorData>) :
    DescriptorData(serialName, names, descriptors) {
    @JvmField
    val names: Array<String> = elementNames
}
