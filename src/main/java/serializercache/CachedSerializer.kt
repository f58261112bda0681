package serializercache

import serializers.ValueSerializer

// Caches a serializer, null included.
class CachedSerializer(@JvmField val serializer: ValueSerializer?)
