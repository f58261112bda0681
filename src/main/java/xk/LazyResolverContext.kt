package xk

// A resolution context; components holds the resolver components.
class LazyResolverContext(@JvmField val components: Any?)
