/*
 * Aliases TypeNode as KotlinType, and offers a simple-type factory and an empty attributes
 * constant.
 */
package lp

import annotations.Annotations
import types.ProjectionNode
import types.TypeConstructorBase
import types.TypeNode

typealias KotlinType = TypeNode

object KotlinTypeFactory {
    /**
     * Takes its arguments in a different order from TypeNode's constructor and reorders them.
     */
    @JvmStatic
    fun simpleType(arguments: List<ProjectionNode>, attributes: Annotations, ctor: TypeConstructorBase, nullable: Boolean) =
        TypeNode(ctor, arguments, attributes, nullable)
}

object TypeAttributes {
    @JvmField
    val EMPTY = Annotations.EMPTY
}
