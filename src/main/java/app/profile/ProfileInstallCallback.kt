/*
 * Receives a result code with optional serializable data, and can log diagnostics.
 */
package app.profile

import java.io.Serializable

interface ProfileInstallCallback {
    fun onResultReceived(i: Int, serializable: Serializable?)

    fun logDiagnostic()
}
