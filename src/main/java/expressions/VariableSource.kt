package expressions

import dk.DeclarationObservers
import java.util.concurrent.ConcurrentLinkedQueue
import variables.Variable

// Variables handed in by the caller; listeners hear every name that is looked up.
class VariableSource(
    @JvmField val variables: Map<String, Variable>,
    @JvmField val declarationObserver: DeclarationObservers,
    @JvmField val observers: MutableList<(Variable) -> Any?>
) {
    @JvmField val listeners = ConcurrentLinkedQueue<(String) -> Any?>()

    init {
        variables.values.forEach {
            declarationObserver.onDeclared(it)
            observers.forEach(it::addObserver)
        }
    }

    fun get(name: String): Variable? {
        app.dispatch.DispatchLambda(this, 16).invoke(name)
        return variables[name]
    }
}

// Variables declared at run time; listeners hear each new name.
class VariableRegistry {
    @JvmField val variables = LinkedHashMap<String, Variable>()
    @JvmField val listeners = ConcurrentLinkedQueue<(String) -> Any?>()

    fun declare(variable: Variable) {
        require(variable.name() !in variables) { "Variable '${variable.name()}' is already declared" }
        variables[variable.name()] = variable
        app.dispatch.DispatchLambda(this, 17).invoke(variable.name())
    }
}
