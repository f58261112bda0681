/*
 * erase wraps the parameter and options in an ErasureRequest, invokes a DispatchLambda and casts
 * its result to TypeNode. errorType prefers the options' default type. substituteBounds keeps
 * first-seen order and drops equal duplicates.
 */
package erasure

import descriptors.TypeParameterNode
import javatypes.ErasureOptions
import types.ErasureRequest
import types.Substitutor
import types.TypeNode

class BoundEraser {
    fun erase(parameter: TypeParameterNode, options: ErasureOptions) =
        app.dispatch.DispatchLambda(this, 7).invoke(ErasureRequest(parameter, options)) as TypeNode

    fun errorType(options: ErasureOptions) = options.defaultType ?: TypeNode.error("Can't compute erased upper bound")

    fun substituteBounds(substitutor: Substitutor, bounds: List<TypeNode>, options: ErasureOptions): Set<TypeNode> =
        bounds.mapTo(LinkedHashSet()) { substitutor.substitute(it) }
}
