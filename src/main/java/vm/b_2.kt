package vm

// The fold step of context addition: adds an element to the context, replacing the one with
// the same key.
class b_2 private constructor() : (Any?, Any?) -> Any? {

    override fun invoke(acc: Any?, element: Any?): Any? {
        val e = element as g_2
        val left = minus(acc as i_2, e.key)
        return if (left === j.b) e else Combined(left, e)
    }

    // Two or more elements: left holds the earlier ones.
    class Combined(@JvmField val left: i_2, @JvmField val element: g_2) : i_2 {
        override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? =
            operation(left.fold(initial, operation), element)
    }

    companion object {
        @JvmField
        val i = b_2()

        @JvmStatic
        fun minus(context: i_2, key: h_2): i_2 = when (context) {
            is g_2 -> if (context.key == key) j.b else context
            is Combined -> if (context.element.key == key) {
                context.left
            } else {
                val left = minus(context.left, key)
                when {
                    left === context.left -> context
                    left === j.b -> context.element
                    else -> Combined(left, context.element)
                }
            }
            else -> context
        }
    }
}
