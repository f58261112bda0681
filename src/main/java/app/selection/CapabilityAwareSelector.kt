/*
 * Its single callback carries no details of the change that triggered it.
 */
package app.selection

// A track selector that selects again when a renderer's capabilities change.
interface CapabilityAwareSelector {
    fun onCapabilitiesChanged()
}
