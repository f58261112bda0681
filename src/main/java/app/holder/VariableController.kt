package app.holder

import expressions.VariableRegistry
import expressions.VariableSource
import kotlin.jvm.internal.Ref
import variables.Variable

// Looks a name up in its own declarations, then its source, then its parent.
class VariableController(
    @JvmField val parent: VariableController?,
    @JvmField val readOnly: Boolean,
    @JvmField val source: VariableSource,
    @JvmField val kind: Int
) {
    @JvmField val registry = VariableRegistry()

    fun get(name: String): Variable? = registry.variables[name] ?: source.get(name) ?: parent?.get(name)

    fun declare(variable: Variable) {
        check(!readOnly) { "Variables can't be declared here" }
        registry.declare(variable)
    }

    // Every name visible from here.
    fun c(): Collection<String> =
        LinkedHashSet<String>(registry.variables.keys).apply {
            addAll(source.variables.keys)
            parent?.let { addAll(it.c()) }
        }

    // The callback gets the current value now and every later distinct value.
    fun observe(name: String, callback: oi.f_2): Boolean {
        val variable = get(name) ?: return false
        val observer = app.binding.DispatchLambda(25, Ref.ObjectRef<Any?>(), callback)
        observer.invoke(variable)
        variable.addObserver(observer)
        return true
    }
}
