package checks

object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: Any): T {
        if (value == null) throw NullPointerException(message.toString())
        return value
    }
}
