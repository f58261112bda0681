package app.listeners

import android.os.Bundle
import app.providers.ProviderHandle

// Kind 21 forwards analytics events to the ProviderHandle in payload.
class TaggedListener(val kind: Int, flag: Boolean) {
    var payload: Any? = null

    fun onEvent(name: String, params: Bundle?) {
        (payload as ProviderHandle?)?.onEvent(name, params)
    }
}
