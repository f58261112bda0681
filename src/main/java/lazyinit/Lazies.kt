package lazyinit

import app.util.o_2

object Lazies {
    @JvmStatic
    fun of(initializer: () -> Any?): LazyValue = o_2(initializer)
}
