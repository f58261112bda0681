/*
 * Depth-first walk that collects type parameters into to, which as a LinkedHashSet keeps the order
 * in which they are found.
 */
package bounds

import descriptors.ClassDescriptor
import descriptors.TypeParameterNode
import types.TypeNode

object UpperBounds {
    // Adds the type parameters that type refers to; the base type's own parameter is walked through its bounds.
    @JvmStatic
    fun collect(type: TypeNode, base: TypeNode, to: LinkedHashSet<TypeParameterNode>, visited: Set<TypeParameterNode>?) {
        val declaration = type.ctor.descriptor
        if (declaration is TypeParameterNode) {
            if (type.ctor != base.ctor) to.add(declaration)
            else for (bound in declaration.upperBounds) collect(bound, base, to, visited)
            return
        }
        val parameters = (declaration as? ClassDescriptor)?.m
        for ((i, argument) in type.args.withIndex()) {
            val parameter = parameters?.getOrNull(i)
            val argType = argument.type
            // && binds tighter than ||: the visited test applies only when parameter and visited
            // are both non-null, while a null variance or a null type skips the argument
            // regardless.
            if (parameter != null && visited != null && parameter in visited || argument.variance == null || argType == null) continue
            // An argument already collected, or one with base's own constructor, is not walked
            // again.
            if (argType.ctor.descriptor in to || argType.ctor == base.ctor) continue
            collect(argType, base, to, visited)
        }
    }
}
