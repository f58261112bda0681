/*
 * Chains controllers into scopes. A local name hides a parent's, and names lists local names first
 * and the parents' after, each only once.
 */
package app.holder

import expressions.VariableSource
import variables.Variable

// Looks a name up in its source, then its parent.
class VariableController(
    private val parent: VariableController?,
    readOnly: Boolean,
    private val source: VariableSource,
    kind: Int
) {
    fun get(name: String): Variable? = source.get(name) ?: parent?.get(name)

    // Every name visible from here.
    fun names(): Collection<String> =
        LinkedHashSet<String>(source.variables.keys).apply { parent?.let { addAll(it.names()) } }
}
