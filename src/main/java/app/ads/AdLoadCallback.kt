/*
 * A fun interface, so a lambda can serve as its onAdLoaded handler.
 */
package app.ads

fun interface AdLoadCallback {
    fun onAdLoaded()
}
