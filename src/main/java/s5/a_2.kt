package s5

import app.utils.CommonUtils
import fl.ContainerData
import fl.GridData
import uk.ExpressionResolver

object a_2 {
    fun j(data: ContainerData, resolver: ExpressionResolver) = CommonUtils.resolveContainerChildren(data, resolver)

    fun J(data: GridData) = CommonUtils.getItemsOrEmpty(data)

    // The annotations of a Java element, read when first iterated.
    fun a0(context: xk.LazyResolverContext, owner: lo.AnnotationsOwner) = ho.LazyAnnotations(context, owner, false)
}
