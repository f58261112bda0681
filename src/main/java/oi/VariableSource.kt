package oi

typealias VariableSource = expressions.VariableSource

// Receives a bound variable's new value.
fun interface f_2 {
    fun f(value: Any?)
}
