package d2

import util.Assertions

// Media assertion helpers.
object k_2 {
    @JvmStatic
    fun d(expression: Boolean) = Assertions.checkArgument(expression)
}
