package enums

object EnumOrdinals {
    // An enum kept as an int holds its ordinal plus one; 0 stands for null.
    @JvmStatic
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }

    @JvmStatic
    fun ordinal(value: Enum<*>): Int = value.ordinal
}
