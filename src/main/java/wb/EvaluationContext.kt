/*
 * Bundles the variable controller, function provider and warning sender that evaluation uses.
 */
package wb

import app.binding.FunctionProvider
import app.holder.VariableController
import db.WarningSender

class EvaluationContext(
    @JvmField val variableController: VariableController,
    @JvmField val functionProvider: FunctionProvider,
    @JvmField val warningSender: WarningSender
)
