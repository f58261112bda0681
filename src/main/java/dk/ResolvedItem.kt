package dk

import fl.Element
import uk.ExpressionResolver
import variables.Variable

// An element paired with the resolver its expressions use.
data class ResolvedItem(@JvmField val a: Element, @JvmField val b: ExpressionResolver)

fun interface DeclarationObservers {
    fun onDeclared(variable: Variable)

    companion object {
        @JvmField val NONE = DeclarationObservers { }
    }
}
