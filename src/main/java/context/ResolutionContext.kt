/*
 * Alias that gives LazyResolverContext the name ResolutionContext.
 */
package context

typealias ResolutionContext = xk.LazyResolverContext
