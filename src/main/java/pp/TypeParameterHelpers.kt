/*
 * Picks one upper bound of a type parameter to stand for it; first() throws if the parameter has
 * no bounds at all.
 */
package pp

import descriptors.ClassDescriptor
import descriptors.TypeParameterNode

object TypeParameterHelpers {
    // The first bound that is a class other than an interface or annotation, else the first bound.
    @JvmStatic
    fun representativeUpperBound(parameter: TypeParameterNode) = parameter.upperBounds.firstOrNull { bound ->
        (bound.ctor.descriptor as? ClassDescriptor)?.let { it.kind != 2 && it.kind != 5 } == true
    } ?: parameter.upperBounds.first()
}
