/*
 * A list of changes paired with how they are applied; only one mode exists.
 */
package zk

// How a list of changes is applied.
enum class PatchMode {
    TRANSACTIONAL
}

data class Patch(@JvmField val changes: List<Any?>, @JvmField val mode: PatchMode)
