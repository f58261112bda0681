package annotations

interface Annotations : Iterable<vn.b_2> {
    companion object {
        val a: Annotations = of(emptyList())

        fun of(list: List<vn.b_2>): Annotations = object : Annotations {
            override fun iterator() = list.iterator()
        }
    }
}
