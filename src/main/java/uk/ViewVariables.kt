package uk

import app.holder.VariableController

// The variables of a view.
class ViewVariables(@JvmField val variableController: VariableController)
