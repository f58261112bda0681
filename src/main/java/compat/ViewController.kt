package compat

import android.view.View

// Insets controller bound to a view, for releases before API 30.
class ViewController(val view: View, val kind: Int)
