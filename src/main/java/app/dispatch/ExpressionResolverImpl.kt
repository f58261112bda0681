/*
 * Evaluates each raw expression once and caches the result. It records which expressions read each
 * variable and attaches a DispatchLambda over those subscriptions to a variable the first time any
 * expression reads it.
 */
package app.dispatch

import app.dispatch3.ExpressionEvaluator
import app.holder.VariableController
import observing.ErrorCollector
import observers.ObserverList
import uk.ExpressionResolver

// Cached results per raw expression and which expressions read each variable.
class VariableSubscriptions {
    @JvmField val dependents = HashMap<String, MutableSet<String>>()
    @JvmField val cache = HashMap<String, Any?>()
    @JvmField val observers = HashMap<String, ObserverList>()
}

class ExpressionResolverImpl(
    @JvmField val variableController: VariableController,
    @JvmField val evaluator: ExpressionEvaluator,
    @JvmField val errorCollector: ErrorCollector,
    @JvmField val callerScopeOwner: Any?
) : ExpressionResolver {
    private val subscriptions = VariableSubscriptions()
    private val watched = HashSet<String>()

    override fun evaluateRaw(raw: String): Any? {
        // Checking with containsKey rather than a null test means a cached null result is reused
        // too.
        if (subscriptions.cache.containsKey(raw)) return subscriptions.cache[raw]
        val names = HashSet<String>()
        val value = evaluator.evaluate(raw, names)
        subscriptions.cache[raw] = value
        for (name in names) {
            // Several expressions can share a variable; each is added to that variable's dependent
            // set.
            subscriptions.dependents.getOrPut(name) { HashSet() }.add(raw)
            // watched lets each name get one observer; a name is marked even when the controller
            // returns null for it, so it gets no observer later.
            if (watched.add(name)) variableController.get(name)?.addObserver(DispatchLambda(subscriptions, 0))
        }
        return value
    }

    override fun notifyError(e: Exception) = errorCollector.logError(e)
}
