package images

fun interface LoadReference {
    fun cancel()
}
