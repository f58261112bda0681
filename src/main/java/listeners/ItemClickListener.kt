/*
 * Bridges InterAdListener to openSelectedItem, so implementers write only the opening step.
 */
package listeners

import interfaces.InterAdListener

// What opens an item once AdManager's interstitial path hands the tap back.
interface ItemClickListener : InterAdListener {
    fun openSelectedItem(position: Int, item: String)

    /**
     * The type string is passed on as the item.
     */
    override fun onClick(position: Int, type: String) = openSelectedItem(position, type)
}
