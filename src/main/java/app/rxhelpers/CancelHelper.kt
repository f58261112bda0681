/*
 * A null c throws at once. If the field is already taken, the old value stays and only the new one
 * is cancelled.
 */
package app.rxhelpers

import app.rx.Cancellable
import java.util.concurrent.atomic.AtomicReference

object CancelHelper {
    // Sets c once; a second one is cancelled and is an error.
    @JvmStatic
    fun setOnce(field: AtomicReference<Cancellable?>, c: Cancellable?) {
        if (!field.compareAndSet(null, c!!)) {
            c.cancel()
            throw IllegalStateException("Cancellable already set!")
        }
    }
}
