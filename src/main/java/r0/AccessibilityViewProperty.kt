/*
 * Kind 2 on an API level of at least minSdk sets the view's state description; every other case
 * stores the value as a tag under tagKey. type.cast throws for a value of the wrong type.
 */
package r0

import android.os.Build
import android.view.View

// An accessibility property kept by the platform from minSdk on, and in a tag before.
class AccessibilityViewProperty(
    private val tagKey: Int, private val type: Class<*>, contentChangeTypes: Int,
    private val minSdk: Int, private val kind: Int
) {
    fun set(view: View, value: Any?) {
        if (Build.VERSION.SDK_INT >= minSdk && kind == 2) {
            view.stateDescription = type.cast(value) as CharSequence?
        } else {
            view.setTag(tagKey, type.cast(value))
        }
    }
}
