package uk

import app.holder.VariableController

// The variables of a view.
class c_2(private val variableController: VariableController) {
    fun e(): VariableController = variableController
}
