package app.providers

import android.os.Bundle

// Receives the analytics events a subscription passes on.
fun interface ProviderHandle {
    fun onEvent(name: String, params: Bundle?)
}
