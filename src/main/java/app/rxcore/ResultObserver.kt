/*
 * The subscription hands over a Cancellable; the other three calls report completion, an error or
 * a success value.
 */
package app.rxcore

import app.rx.Cancellable

interface ResultObserver {
    fun onSubscribe(event: Cancellable?)

    fun onComplete()

    fun onError(e1: Throwable?)

    fun onSuccess(o: Any?)
}
