/*
 * A closed float range, in which both start and end count as inside.
 */
package ranges

data class FloatBounds(@JvmField val start: Float, @JvmField val end: Float) {
    fun contains(value: Float): Boolean = value in start..end
}
