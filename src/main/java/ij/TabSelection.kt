/*
 * Holds one mutable tab id, zero until set.
 */
package ij

// The selected tab id.
class TabSelection {
    @JvmField var selectedId: Long = 0
}
