/*
 * Defines the reasons for parse failures, the runtime exception that carries a failure's message
 * and cause, and an environment that supplies the error logger.
 */
package tk

enum class ParsingExceptionReason { MISSING_VALUE, INVALID_VALUE, TYPE_MISMATCH }

class ParsingException(reason: ParsingExceptionReason, message: String, cause: Throwable? = null) :
    RuntimeException(message, cause)

fun interface ParsingErrorLogger {
    fun logError(e: Exception)
}

class ParsingEnvironment(private val errorLogger: ParsingErrorLogger) {
    fun logger(): ParsingErrorLogger = errorLogger
}
