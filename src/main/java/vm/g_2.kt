package vm

// A context that is a single element.
interface g_2 : i_2 {
    val key: h_2

    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = operation(initial, this)
}
