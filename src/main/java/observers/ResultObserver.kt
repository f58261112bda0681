/*
 * Callback interface with separate hooks for a releasable handle, a success value and an error.
 */
package observers

import disposal.Releasable

interface ResultObserver {
    fun publish(handle: Releasable)

    fun onSuccess(o: Any?)

    fun onError(e: Throwable)
}
