// Stand-in for the SmoothCheckBox view library's checkbox.
package androidx.nemosofts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SmoothCheckBox(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var isChecked = false

    fun toggle() {
        isChecked = !isChecked
    }
}
