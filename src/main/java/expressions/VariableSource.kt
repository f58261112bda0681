/*
 * Serves variables by name and keeps listeners. At construction every observer is added to every
 * variable. Each get first passes the name to a DispatchLambda and only then reads the map, so an
 * unknown name gives null. VariableRegistry holds only a listener queue.
 */
package expressions

import dk.DeclarationObservers
import java.util.concurrent.ConcurrentLinkedQueue
import variables.Variable

// Variables handed in by the caller; listeners hear every name that is looked up.
class VariableSource(
    @JvmField val variables: Map<String, Variable>,
    declarationObserver: DeclarationObservers,
    observers: MutableList<(Variable) -> Any?>
) {
    @JvmField val listeners = ConcurrentLinkedQueue<(String) -> Any?>()

    init {
        variables.values.forEach { observers.forEach(it::addObserver) }
    }

    fun get(name: String): Variable? {
        app.dispatch.DispatchLambda(this, 16).invoke(name)
        return variables[name]
    }
}

// Listeners of newly declared variable names.
class VariableRegistry {
    @JvmField val listeners = ConcurrentLinkedQueue<(String) -> Any?>()
}
