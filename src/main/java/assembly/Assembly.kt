package assembly

import app.holder2.Component
import modules.Module

// A component put together with the module that provides for it.
class Assembly(@JvmField val component: Component, @JvmField val module: Module)
