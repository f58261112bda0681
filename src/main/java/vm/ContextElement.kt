/*
 * A single element folds by applying the operation once, to the initial value and itself.
 */
package vm

// A context that is a single element.
interface ContextElement : KeyedContext {
    val key: ContextKey

    override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = operation(initial, this)
}
