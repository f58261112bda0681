package vm

// The empty context.
class j private constructor() : i_2 {
    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = initial

    override fun toString() = "EmptyCoroutineContext"

    companion object {
        @JvmField
        val b = j()
    }
}
