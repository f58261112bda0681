package cj

import android.content.Context
import android.widget.FrameLayout
import app.holder.VariableController
import observing.ErrorCollector

// Root view of a layout: its variables and the errors reported from inside it.
class t_2(context: Context, @JvmField val variableController: VariableController) : FrameLayout(context) {
    @JvmField val errorCollector = ErrorCollector()

    val view: t_2 get() = this

    // Sets a variable from text, keeping the variable's type.
    fun C(name: String, value: String) {
        val variable = variableController.get(name)
        if (variable == null) {
            hc.m_2.E(this, IllegalArgumentException("Variable '$name' is missing"))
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
            hc.m_2.E(this, e)
        }
    }
}
