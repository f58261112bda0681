/*
 * FrameLayout that carries a VariableController and an ErrorCollector; setVariable reports every
 * failure through hc.DivUtils.reportError and returns instead of throwing.
 */
package cj

import android.content.Context
import android.widget.FrameLayout
import app.holder.VariableController
import observing.ErrorCollector

// Root view of a layout: its variables and the errors reported from inside it.
class DivView(context: Context, @JvmField val variableController: VariableController) : FrameLayout(context) {
    @JvmField val errorCollector = ErrorCollector()

    val view: DivView get() = this

    // Sets a variable from text, keeping the variable's type.
    fun setVariable(name: String, value: String) {
        val variable = variableController.get(name)
        if (variable == null) {
            hc.DivUtils.reportError(this, IllegalArgumentException("Variable '$name' is missing"))
            return
        }
        try {
            variable.set(
                when (variable.value()) {
                    is Long -> value.toLong()
                    is Double -> value.toDouble()
                    is Boolean -> value.toBooleanStrict()
                    else -> value
                }
            )
        } catch (e: IllegalArgumentException) {
            hc.DivUtils.reportError(this, e)
        }
    }
}
