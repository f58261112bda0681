package w8

import android.app.Dialog
import android.content.Context

// Bottom sheet dialog. l: cancelable, m: canceled on touch outside, p: edge to edge, r: its sheet callback.
class d_2(context: Context, theme: Int) : Dialog(context, theme) {
    var l = true
        set(value) {
            field = value
            setCancelable(value)
        }
    var m = true
        set(value) {
            field = value
            setCanceledOnTouchOutside(value)
        }
    var p = false
    var r: b_2? = null

    fun d() = Delegate()

    inner class Delegate {
        // i(feature) requests a window feature (1: no title) before the content is set
        fun i(feature: Int) = requestWindowFeature(feature)
    }
}
