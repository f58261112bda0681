/*
 * Pairs an optional display with a factory that holds the services for building message callbacks;
 * both are plain holders.
 */
package messages

import displaycallbacks.MessageCallbacks

// Shows triggered in-app messages on the display attached, if any.
class InAppController(val display: Display?, val callbacksFactory: CallbacksFactory) {
    /**
     * Implemented by whatever renders a message; it receives the message and its callbacks.
     */
    fun interface Display {
        fun displayMessage(message: Any, callbacks: MessageCallbacks)
    }

    class CallbacksFactory(
        val impressionStore: Any?,
        val clock: Any?,
        val schedulers: Any?,
        val rateLimiter: Any?,
        val dismissListener: Any?,
        val rateLimit: Any?,
        val metricsLogger: Any?
    )
}
