package rm

object k_2 {
    @JvmStatic
    fun <T> s0(first: Collection<T>, second: Iterable<T>): List<T> = first + second

    @JvmStatic
    fun <T> w0(items: Iterable<T>): T = items.single()
}
