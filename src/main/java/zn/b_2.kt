package zn

// A class with its metadata header.
class b_2(@JvmField val a: Class<*>, @JvmField val b: oo.b_2)
