/*
 * Wraps an already erased type in a ProjectionNode, choosing the variance from options.isRaw
 * alone.
 */
package projection

import descriptors.TypeParameterNode
import erasure.BoundEraser
import javatypes.ErasureOptions
import types.ProjectionNode
import types.TypeNode
import kotlin.reflect.KVariance

object ProjectionComputer {
    // A raw use keeps the bound invariant; otherwise it is an out projection of the erased bound.
    @JvmStatic
    fun compute(parameter: TypeParameterNode, options: ErasureOptions, eraser: BoundEraser, erased: TypeNode) =
        ProjectionNode(erased, if (options.isRaw) KVariance.INVARIANT else KVariance.OUT)
}
