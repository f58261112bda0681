/*
 * Builds the error display views and drives them from ErrorModel values. Every change of state
 * goes through render. expand and collapse copy the model held in lastModel, or an empty one when
 * it is null, changing only the expanded flag. dismiss renders a fresh empty model.
 * ErrorViewAction connects the panel's buttons back to collapse and dismiss, and ErrorDetailsView
 * stacks those buttons above the message text.
 */
package errors

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.DispatchLambda

// Shows an error model on root: a counter badge, or the details panel when expanded.
class ErrorViewController(@JvmField val root: ViewGroup) {
    @JvmField var lastModel: ErrorModel? = null
    @JvmField var counterView: ViewGroup? = null
    @JvmField var detailsView: ErrorDetailsView? = null

    fun render(model: ErrorModel) {
        DispatchLambda(this, 2).invoke(model)
    }

    // Switches to the details panel.
    fun expand() = render((lastModel ?: ErrorModel()).copy(expanded = true))

    fun collapse() = render((lastModel ?: ErrorModel()).copy(expanded = false))

    // Hides everything until a new model arrives.
    fun dismiss() = render(ErrorModel())
}

// The two buttons of the details panel: 0 collapses it, 1 dismisses the errors.
class ErrorViewAction(private val controller: ErrorViewController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) controller.collapse() else controller.dismiss()
    }
}

class ErrorDetailsView(context: android.content.Context, collapse: View.OnClickListener, dismiss: View.OnClickListener) :
    LinearLayout(context) {
    @JvmField val messageView = TextView(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(-0x1f000000)
        messageView.setTextColor(-1)
        // The buttons are added in list order, before messageView, so they sit above the message.
        for ((label, action) in listOf("Collapse" to collapse, "Dismiss" to dismiss)) {
            addView(TextView(context).apply {
                text = label
                setTextColor(-1)
                setOnClickListener(action)
            })
        }
        addView(messageView)
    }
}
