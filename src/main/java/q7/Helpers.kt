/*
 * A static wrapper that asks the module for the class with the given id.
 */
package q7

import descriptors.ModuleDescriptor
import names.ClassId

object ClassLookup {
    @JvmStatic
    fun findClass(module: ModuleDescriptor, classId: ClassId) = module.findClass(classId)
}
