package vm

// The empty context.
class j private constructor() : i_2 {
    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = initial

    companion object {
        @JvmField
        val b = j()
    }
}
