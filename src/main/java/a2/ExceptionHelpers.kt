package a2

object ExceptionHelpers {
    // Builds an exception of the same class carrying message, with the original's stack trace.
    @JvmStatic
    fun <T : Throwable> withMessage(e: T, message: String): T {
        @Suppress("UNCHECKED_CAST")
        val copy = e.javaClass.getConstructor(String::class.java).newInstance(message) as T
        copy.stackTrace = e.stackTrace
        return copy
    }
}
