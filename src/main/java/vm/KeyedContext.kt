/*
 * Contexts are read only by folding, which takes the earliest element first.
 */
package vm

// A context: a set of elements, at most one per key.
interface KeyedContext {
    fun fold(initial: Any?, operation: (Any?, Any?) -> Any?): Any?
}
