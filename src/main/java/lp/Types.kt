package lp

import annotations.Annotations
import types.ProjectionNode
import types.TypeConstructorBase
import types.TypeNode

typealias KotlinType = TypeNode
typealias v_2 = TypeNode
typealias p0_2 = ProjectionNode

object d_2 {
    @JvmStatic
    fun r(arguments: List<ProjectionNode>, attributes: Annotations, ctor: TypeConstructorBase, nullable: Boolean) =
        TypeNode(ctor, arguments, attributes, nullable)
}

object g0_2 {
    @JvmField
    val d = Annotations.a
}
