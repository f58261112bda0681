/*
 * A singleton empty context whose fold returns the initial value untouched.
 */
package vm

// The empty context.
class EmptyContext private constructor() : KeyedContext {
    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = initial

    companion object {
        @JvmField
        val INSTANCE = EmptyContext()
    }
}
