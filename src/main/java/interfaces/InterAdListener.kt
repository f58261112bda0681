/*
 * A single-method callback taking an item position and a type string.
 */
package interfaces

// Told once per interstitial attempt, whether or not an ad was shown.
fun interface InterAdListener {
    fun onClick(position: Int, type: String)
}
