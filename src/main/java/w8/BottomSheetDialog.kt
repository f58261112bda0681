/*
 * A dialog that copies its cancel flags into the platform Dialog through property setters, keeps
 * edge-to-edge and callback fields, and hands out a delegate that reaches its own window-feature
 * request.
 */
package w8

import android.app.Dialog
import android.content.Context

// Bottom sheet dialog: whether it is cancelable and canceled on touch outside, edge to edge, and its sheet callback.
class BottomSheetDialog(context: Context, theme: Int) : Dialog(context, theme) {
    var sheetCancelable = true
        set(value) {
            field = value
            // Setting through this property keeps the field and the platform flag equal.
            setCancelable(value)
        }
    var sheetCanceledOnTouchOutside = true
        set(value) {
            field = value
            setCanceledOnTouchOutside(value)
        }
    var edgeToEdgeEnabled = false
    var sheetCallback: SheetCallback? = null

    fun delegate() = Delegate()

    inner class Delegate {
        // Requests a window feature (such as no title) before the content is set
        fun requestWindowFeature(feature: Int) = this@BottomSheetDialog.requestWindowFeature(feature)
    }
}
