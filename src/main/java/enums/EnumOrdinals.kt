/*
 * Turns stored one-based enum values into zero-based ordinals, so 3 gives 2 and a stored 0 gives
 * -1.
 */
package enums

object EnumOrdinals {
    // An enum kept as an int holds its ordinal plus one.
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
