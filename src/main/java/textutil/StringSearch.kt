package textutil

object StringSearch {
    // Bits of mask mark arguments left at their defaults: 2 start (0), 4 ignoreCase (false).
    @JvmStatic
    fun indexOf(text: CharSequence, c: Char, start: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(c, if (mask and 2 != 0) 0 else start, if (mask and 4 != 0) false else ignoreCase)
}
