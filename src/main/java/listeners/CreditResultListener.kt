/*
 * A callback with an item position and a display flag.
 */
package listeners

interface CreditResultListener {
    fun onCreditResult(position: Int, displayOpen: Boolean)
}
