package app.rxhelpers

import app.rx.Cancellable
import java.util.concurrent.atomic.AtomicReference

object CancelHelper {
    @JvmField
    val CANCELLED = Cancellable { }

    // Sets c once. A second one is cancelled; unless the field was cancelled, that is an error.
    @JvmStatic
    fun setOnce(field: AtomicReference<Cancellable?>, c: Cancellable?): Boolean {
        if (c == null) throw NullPointerException("c is null")
        if (!field.compareAndSet(null, c)) {
            c.cancel()
            check(field.get() === CANCELLED) { "Cancellable already set!" }
            return false
        }
        return true
    }
}
