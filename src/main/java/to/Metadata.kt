package to

class f_2(@JvmField val numbers: IntArray?, strict: Boolean) {
    // Readable when it has a 1.x or 2.x major version and is not the given one.
    fun b(other: f_2): Boolean {
        val n = numbers ?: return false
        return n.isNotEmpty() && !n.contentEquals(other.numbers) && n[0] in 1..2
    }

    companion object {
        @JvmField
        val g = f_2(IntArray(0), false)
    }
}

object a_2 {
    // Strings whose chars each carry one byte.
    @JvmStatic
    fun a(strings: Array<String>) = strings.joinToString("").toByteArray(Charsets.ISO_8859_1)
}
