// Stand-in for the SmoothCheckBox library's click listener; it toggles the checkbox it was given.
package androidx.nemosofts.view

import android.view.View

class l_2(private val box: SmoothCheckBox?, kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        box!!.toggle()
    }
}
