/*
 * Looks the name up in the map and calls that function with the argument list; an unknown name
 * throws IllegalArgumentException.
 */
package app.binding

// Functions that expressions may call by name.
class FunctionProvider(private val functions: Map<String, (List<Any?>) -> Any?>) {
    fun call(name: String, args: List<Any?>): Any? {
        val function = functions[name] ?: throw IllegalArgumentException("Unknown function '$name'")
        return function(args)
    }
}
