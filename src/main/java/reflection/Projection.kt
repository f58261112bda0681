/*
 * Static type helpers: asSimple and asFlexible sort types into plain TypeNodes and RawTypeNodes,
 * and the other helpers read parts of types and projections.
 */
package reflection

typealias Projection = types.ProjectionNode

object TypeOps {
    @JvmStatic
    fun asSimple(type: Any): types.TypeNode? = if (type is types.TypeNode && type !is javatypes.RawTypeNode) type else null

    @JvmStatic
    fun asFlexible(type: Any) = type as? javatypes.RawTypeNode

    @JvmStatic
    fun lowerBound(type: javatypes.RawTypeNode): types.TypeNode? = type.lower

    @JvmStatic
    fun constructorOf(type: types.TypeNode?) = type?.ctor

    /**
     * A null variance marks a star projection.
     */
    @JvmStatic
    fun isStar(projection: types.ProjectionNode) = projection.variance == null

    @JvmStatic
    fun typeOf(projection: types.ProjectionNode) = projection.type!!
}

class ReflectionError(message: String, kind: Int) : Error(message)
