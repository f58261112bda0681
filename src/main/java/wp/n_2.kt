package wp

object n_2 {
    @JvmStatic
    fun V(oldChar: Char, newChar: Char, text: String) = text.replace(oldChar, newChar)
}
