package reflection

open class PropertyReference(@JvmField val name: String)
