package dk

import fl.Element
import uk.ExpressionResolver

// An element paired with the resolver its expressions use.
data class ResolvedItem(@JvmField val a: Element, @JvmField val b: ExpressionResolver)

enum class DeclarationObservers { NONE }
