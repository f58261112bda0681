/*
 * A serializer exposes the DescriptorData that describes the shape of its values.
 */
package serializers

import serial.DescriptorData

interface ValueSerializer {
    val descriptor: DescriptorData
}
