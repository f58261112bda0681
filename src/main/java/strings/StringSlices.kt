package strings

import ranges.IndexRange

object StringSlices {
    // The characters at the range's indices, both ends included.
    @JvmStatic
    fun slice(text: CharSequence, range: IndexRange): String = text.subSequence(range.first, range.last + 1).toString()
}
