package cj

// A type resolver, with the position of the type that it resolves.
class n_2(@JvmField val e: eo.TypePosition)
