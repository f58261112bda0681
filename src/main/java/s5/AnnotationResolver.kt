/*
 * Builds an owner's annotations from a resolver context, with the last flag fixed false.
 */
package s5

object AnnotationResolver {
    // The annotations of a Java element, read when first iterated.
    fun resolve(context: xk.LazyResolverContext, owner: lo.AnnotationsOwner) = ho.LazyAnnotations(context, owner, false)
}
