package q5

import up.SmallList

object c0_2 {
    @JvmStatic
    fun f() = SmallList<Any?>()

    @JvmStatic
    fun b(list: SmallList<Any?>) = list
}
