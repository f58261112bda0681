/*
 * Holds an element with its resolver, plus DeclarationObservers, an enum with the single value
 * NONE.
 */
package dk

import fl.Element
import uk.ExpressionResolver

// An element paired with the resolver its expressions use.
data class ResolvedItem(@JvmField val element: Element, @JvmField val resolver: ExpressionResolver)

enum class DeclarationObservers { NONE }
