package gl

fun interface a_2<T> {
    fun get(): T
}
