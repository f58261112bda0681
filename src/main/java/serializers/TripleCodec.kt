package serializers

// Serializer of a triple from the serializers of its three parts.
class TripleCodec(
    @JvmField val first: ValueSerializer,
    @JvmField val second: ValueSerializer,
    @JvmField val third: ValueSerializer
)
