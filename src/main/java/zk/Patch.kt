package zk

// How a list of changes is applied.
enum class k_2 {
    TRANSACTIONAL;

    companion object {
        @JvmField val h = TRANSACTIONAL
    }
}

data class l_2(@JvmField val a: List<Any?>, @JvmField val b: k_2)
