package enums

object EnumNames {
    @JvmStatic
    fun nameOf(value: Enum<*>): String = value.name
}
