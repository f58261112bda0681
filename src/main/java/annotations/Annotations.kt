package annotations

import naming.QualifiedName

interface Annotations : Iterable<vn.b_2> {
    fun findAnnotation(fqName: QualifiedName) = firstOrNull { it.fqName == fqName }

    companion object {
        val a: Annotations = of(emptyList())

        fun of(list: List<vn.b_2>): Annotations = object : Annotations {
            override fun iterator() = list.iterator()
        }
    }
}
