/*
 * Chooses a class's JVM internal name: a configured override first, then a name built from its
 * class id, otherwise the descriptor's own name as a string.
 */
package app.holder

import descriptors.ClassDescriptor
import no.TypeMappingConfiguration

object TypeMappingHelpers {
    @JvmStatic
    fun computeInternalName(classDescriptor: ClassDescriptor, configuration: TypeMappingConfiguration): String =
        configuration.predefined[classDescriptor]
            ?: bp.DescriptorHelpers.classId(classDescriptor)?.let { cp.JvmInternalName.byClassId(it).internalName() }
            ?: classDescriptor.name.asString()
}
