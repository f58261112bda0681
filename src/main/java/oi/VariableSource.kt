/*
 * Re-exports VariableSource under this package and declares a callback for value changes.
 */
package oi

typealias VariableSource = expressions.VariableSource

// Receives a bound variable's new value.
fun interface ValueObserver {
    fun onChanged(value: Any?)
}
