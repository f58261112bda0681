package rm

// A value with its original index.
data class v_2<T>(@JvmField val a: Int, @JvmField val b: T)
