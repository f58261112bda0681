/*
 * DEFAULT has an empty map, so with it no class has a predefined internal name.
 */
package no

import descriptors.ClassDescriptor

// Internal names given ahead for some classes instead of computing them.
class TypeMappingConfiguration(@JvmField val predefined: Map<ClassDescriptor, String>) {
    companion object {
        @JvmField
        val DEFAULT = TypeMappingConfiguration(emptyMap())
    }
}
