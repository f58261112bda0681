// Stand-in for the SmoothCheckBox library's click listener; kind 1 toggles the checkbox it was given.
package androidx.nemosofts.view

import android.view.View

class l_2(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) (target as SmoothCheckBox?)?.toggle()
    }
}
