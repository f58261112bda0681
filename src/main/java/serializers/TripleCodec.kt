package serializers

import app.dispatch.DispatchLambda
import serial.DescriptorBuilder
import serial.DescriptorData

// Serializer of a triple; its descriptor has the elements first, second and third.
class TripleCodec(
    @JvmField val first: ValueSerializer,
    @JvmField val second: ValueSerializer,
    @JvmField val third: ValueSerializer
) : ValueSerializer {
    override val descriptor: DescriptorData by lazy {
        DescriptorBuilder.build("kotlin.Triple", DispatchLambda(this, 15))
    }
}
