package a0

object Preconditions {
    fun requireNotNull(value: Any?): Any = kotlin.requireNotNull(value) { "Required value was null." }
}
