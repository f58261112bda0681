/*
 * Holds a usage code, a raw flag, a visited type-parameter set and a default type. copyDefault
 * merges new values into existing options under a bit mask. RawTypeNode rebuilds a TypeNode from a
 * lower bound's parts.
 */
package javatypes

import descriptors.TypeParameterNode
import types.TypeNode

data class ErasureOptions(
    @JvmField val howUsed: Int = 0,
    @JvmField val isRaw: Boolean = false,
    @JvmField val visited: Set<TypeParameterNode>? = null,
    @JvmField val defaultType: TypeNode? = null
) {
    /**
     * A set bit keeps the field from o, and a clear bit takes the argument. Mask 5 keeps howUsed
     * and isRaw but replaces visited and defaultType; other bits change nothing.
     */
    companion object {
        // Mask bits 1, 4, 16 and 32 keep the old use, raw flag, visited set and default type.
        @JvmStatic
        fun copyDefault(o: ErasureOptions, howUsed: Int, isRaw: Boolean, visited: Set<TypeParameterNode>?, defaultType: TypeNode?, mask: Int) =
            ErasureOptions(
                if ((mask and 1) != 0) o.howUsed else howUsed,
                if ((mask and 4) != 0) o.isRaw else isRaw,
                if ((mask and 16) != 0) o.visited else visited,
                if ((mask and 32) != 0) o.defaultType else defaultType
            )
    }
}

// A raw Java type by its lower bound.
class RawTypeNode(@JvmField val lower: TypeNode) : TypeNode(lower.ctor, lower.args, lower.annotations)
