package errors

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.DispatchLambda
import observing.ErrorObserver

// Shows a collector's errors on root: a counter badge, or the details panel when expanded.
class ErrorViewController(@JvmField val root: ViewGroup) {
    @JvmField var lastModel: ErrorModel? = null
    @JvmField var counterView: ViewGroup? = null
    @JvmField var detailsView: ErrorDetailsView? = null
    private var errors: List<Throwable> = emptyList()
    private var warnings: List<Throwable> = emptyList()

    @JvmField val observer = ErrorObserver { errors, warnings ->
        this.errors = errors
        this.warnings = warnings
        render(ErrorModel.of(errors, warnings, lastModel?.expanded ?: false))
    }

    fun render(model: ErrorModel) {
        DispatchLambda(this, 2).invoke(model)
    }

    // Switches to the details panel.
    fun expand() = render(ErrorModel.of(errors, warnings, true))

    fun collapse() = render(ErrorModel.of(errors, warnings, false))

    // Hides everything until new errors arrive.
    fun dismiss() {
        errors = emptyList()
        warnings = emptyList()
        render(ErrorModel())
    }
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
