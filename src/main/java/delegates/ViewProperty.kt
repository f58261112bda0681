/*
 * Property-delegate shape for View fields: getValue and setValue receive the owning view and a
 * PropertyReference.
 */
package delegates

import android.view.View
import reflection.PropertyReference

// A view field that relayouts the view when it changes.
interface ViewProperty {
    fun getValue(thisRef: View, property: PropertyReference): Any?

    fun setValue(thisRef: View, property: PropertyReference, value: Any?)
}
