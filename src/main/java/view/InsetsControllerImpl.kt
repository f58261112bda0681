/*
 * Holds an optional view, a kind, and a platform insets controller that is set later.
 */
package view

import android.view.View
import android.view.WindowInsetsController

// Insets controller of API 30+, bound to a view, a platform controller or both.
class InsetsControllerImpl(var view: View?, val kind: Int) {
    var controller: WindowInsetsController? = null
}
