/*
 * The private constructor makes DEFAULT the only instance, so identity checks are enough.
 */
package app.holder2

// Marks a holder that has no value of its own.
class Placeholder private constructor() {
    companion object {
        @JvmField
        val DEFAULT = Placeholder()
    }
}
