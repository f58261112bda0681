/*
 * Holds a metadata version's numbers and turns strings back into bytes.
 */
package to

class MetadataVersion(@JvmField val numbers: IntArray?, strict: Boolean) {
    // Readable when it has a 1.x or 2.x major version and is not the given one.
    fun isCompatible(other: MetadataVersion): Boolean {
        val n = numbers ?: return false
        // Null or empty numbers are never compatible, and an equal array is rejected. So 1.4
        // against 1.4 gives false, 2.0 against 1.9 gives true, and major 0 or 3 gives false.
        return n.isNotEmpty() && !n.contentEquals(other.numbers) && n[0] in 1..2
    }

    companion object {
        @JvmField
        val INVALID_VERSION = MetadataVersion(IntArray(0), false)
    }
}

object BitEncoding {
    // Strings whose chars each carry one byte.
    @JvmStatic
    fun decodeBytes(strings: Array<String>) = strings.joinToString("").toByteArray(Charsets.ISO_8859_1)
}
