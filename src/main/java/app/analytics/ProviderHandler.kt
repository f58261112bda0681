/*
 * A hook that a lambda can implement, taking a ProviderHandle that may be null.
 */
package app.analytics

import app.providers.ProviderHandle

fun interface ProviderHandler {
    fun subscribeAnalytics(listener: ProviderHandle?)
}
