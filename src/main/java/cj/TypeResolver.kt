package cj

// A type resolver, with the position of the type that it resolves.
class TypeResolver(@JvmField val position: eo.TypePosition)
