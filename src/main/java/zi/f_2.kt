package zi

// Input text with the cursor position d.
data class f_2(private val text: String, @JvmField val d: Int) {
    fun j(): String = text
}
