package textutil

object StringSuffixes {
    @JvmStatic
    fun endsWith(text: String, suffix: String): Boolean = text.endsWith(suffix)
}
