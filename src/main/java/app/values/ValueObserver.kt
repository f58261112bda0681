/*
 * Single-method callback that receives a value of any type, possibly null.
 */
package app.values

interface ValueObserver {
    fun onValueChanged(value: Any?)
}
