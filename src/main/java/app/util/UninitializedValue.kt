/*
 * Shared sentinel that the lazy values compare by identity (===) to tell unset from set.
 */
package app.util

// Marks a lazy value that is not computed yet.
class UninitializedValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UninitializedValue()
    }
}
