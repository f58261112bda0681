package r0

import android.os.Build
import android.view.View

// An accessibility property kept by the platform from minSdk on, and in a tag before.
class h0_2(
    @JvmField val tagKey: Int, @JvmField val type: Class<*>, @JvmField val contentChangeTypes: Int,
    @JvmField val minSdk: Int, @JvmField val kind: Int
) {
    fun g(view: View, value: Any?) {
        if (Build.VERSION.SDK_INT >= minSdk && kind == 2) {
            view.stateDescription = type.cast(value) as CharSequence?
        } else {
            view.setTag(tagKey, type.cast(value))
        }
    }
}
