package sj

interface o_2 {
    fun setTag(key: Int, tag: Any?)
}
