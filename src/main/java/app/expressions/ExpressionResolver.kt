/*
 * Lets app.expressions code name uk.ExpressionResolver as ExpressionResolver.
 */
package app.expressions

typealias ExpressionResolver = uk.ExpressionResolver
