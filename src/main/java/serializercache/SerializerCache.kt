/*
 * Looks up or creates the serializer for a class reference, which may be null.
 */
package serializercache

import reflection.ClassReference
import serializers.ValueSerializer

interface SerializerCache {
    fun getOrCreateInstance(state: ClassReference): ValueSerializer?
}
