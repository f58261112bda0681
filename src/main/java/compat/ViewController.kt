package compat

import android.view.View

// Insets controller bound to a view, for releases before API 30.
class ViewController(@JvmField val view: View, @JvmField val kind: Int)
