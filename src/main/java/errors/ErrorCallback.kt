/*
 * A single-method callback for a StorageError, so a Kotlin lambda can serve as one.
 */
package errors

import storage.StorageError

fun interface ErrorCallback {
    fun onError(error: StorageError)
}
