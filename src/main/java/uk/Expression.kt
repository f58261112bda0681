/*
 * Expressions produce a value from a resolver. A mutable expression evaluates its raw text,
 * converts and validates the result, and on any failure logs the error, reports it to the resolver
 * and then tries its fallback.
 */
package uk

import tk.ParsingErrorLogger
import tk.ParsingException
import tk.ParsingExceptionReason

// A field value: a constant, or a raw "@{...}" template evaluated by a resolver.
abstract class Expression {
    abstract fun evaluate(resolver: ExpressionResolver): Any?

    class Constant(val value: Any?) : Expression() {
        override fun evaluate(resolver: ExpressionResolver): Any? = value
    }

    class Mutable(
        private val key: String,
        private val rawValue: String,
        private val converter: (Any?) -> Any?,
        private val validator: (Any?) -> Boolean,
        private val logger: ParsingErrorLogger,
        private val fallback: Expression?
    ) : Expression() {
        override fun evaluate(resolver: ExpressionResolver): Any? = try {
            val value = converter(resolver.evaluateRaw(rawValue))
            // Null counts as invalid, so a converter that returns null sends evaluation down the
            // error path.
            if (value == null || !validator(value)) {
                throw ParsingException(ParsingExceptionReason.INVALID_VALUE, "Value '$value' for key '$key' is not valid")
            }
            value
        } catch (e: Exception) {
            // A ParsingException, including the one thrown just above, is kept as it is; any other
            // exception is wrapped as an invalid value with the original as its cause.
            val error = e as? ParsingException ?: ParsingException(ParsingExceptionReason.INVALID_VALUE, "Can't evaluate '$rawValue' for key '$key'", e)
            logger.logError(error)
            resolver.notifyError(error)
            // The error is logged and reported even when the fallback succeeds, and it is rethrown
            // when there is no fallback or the fallback gives null.
            fallback?.evaluate(resolver) ?: throw error
        }
    }

    companion object {
        /**
         * Any string holding the two-character marker counts, even without a closing brace: "a@{b"
         * is true.
         */
        fun mayBeExpression(value: Any?): Boolean = value is String && value.contains("@{")
    }
}

interface ExpressionResolver {
    fun evaluateRaw(raw: String): Any?

    fun notifyError(e: Exception)
}
