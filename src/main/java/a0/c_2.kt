package a0

object c_2 {
    fun z(value: Any?): Any = requireNotNull(value) { "Required value was null." }
}
