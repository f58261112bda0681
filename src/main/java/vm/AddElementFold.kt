/*
 * Adding contexts folds the added elements through this step, and each element first removes its
 * key and then goes last. Removal walks the left-nested chain from the newest element and returns
 * untouched subtrees by identity, so unchanged contexts are shared.
 */
package vm

// The fold step of context addition: adds an element to the context, replacing the one with
// the same key.
class AddElementFold private constructor() : (Any?, Any?) -> Any? {

    override fun invoke(acc: Any?, element: Any?): Any? {
        val e = element as ContextElement
        val left = minus(acc as KeyedContext, e.key)
        // With acc [A, B] and a new element B' under B's key, the result is [A, B'] with B' last;
        // adding to the empty context gives the bare element.
        return if (left === EmptyContext.INSTANCE) e else Combined(left, e)
    }

    // Two or more elements: left holds the earlier ones.
    class Combined(@JvmField val left: KeyedContext, @JvmField val element: ContextElement) : KeyedContext {
        override fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any? =
            operation(left.fold(initial, operation), element)
    }

    companion object {
        @JvmField
        val INSTANCE = AddElementFold()

        @JvmStatic
        fun minus(context: KeyedContext, key: ContextKey): KeyedContext = when (context) {
            is ContextElement -> if (context.key == key) EmptyContext.INSTANCE else context
            is Combined -> if (context.element.key == key) {
                // Keys are unique, so once the key is found the rest of the chain needs no search.
                context.left
            } else {
                val left = minus(context.left, key)
                when {
                    // Identity checks keep the original node when nothing was removed, and
                    // collapse a pair that is left with one element into that element.
                    left === context.left -> context
                    left === EmptyContext.INSTANCE -> context.element
                    else -> Combined(left, context.element)
                }
            }
            else -> context
        }
    }
}
