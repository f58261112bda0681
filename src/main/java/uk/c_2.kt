package uk

import app.holder.VariableController

// The resolver of a view together with its variables.
class c_2(@JvmField val resolver: ExpressionResolver, @JvmField val variableController: VariableController) {
    fun e(): VariableController = variableController
}
