/*
 * Rebuilds a type tree, looking up each class constructor by its class id in the module's classes.
 */
package refinement

import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import types.ProjectionNode
import types.TypeNode

// Swaps each class in a type for the class of the same id in the module, when it has one.
class Refiner(@JvmField val module: ModuleDescriptor) {
    fun refine(type: TypeNode): TypeNode {
        val declaration = type.ctor.descriptor as? ClassDescriptor
        val id = declaration?.let { bp.DescriptorHelpers.classId(it) }
        val ctor = id?.let { module.classes[it] }?.ctor ?: type.ctor
        // Arguments with a null type are kept as they are; the others are refined recursively and
        // keep their variance.
        val args = type.args.map { if (it.type == null) it else ProjectionNode(refine(it.type), it.variance) }
        return TypeNode(ctor, args, type.annotations, type.nullable)
    }
}
