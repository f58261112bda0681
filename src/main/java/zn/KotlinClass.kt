package zn

// A class with its metadata header.
class KotlinClass(@JvmField val klass: Class<*>, @JvmField val header: oo.ClassHeader)
