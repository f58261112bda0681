package xk

// A resolution context; c holds the resolver components.
class LazyResolverContext(@JvmField val c: Any?) {
    val a get() = c
    val components get() = c
}

typealias j = LazyResolverContext
