package app.util

// Marks a lazy value that is not computed yet.
class w_2 private constructor() {
    companion object {
        @JvmField
        val a = w_2()
    }
}
