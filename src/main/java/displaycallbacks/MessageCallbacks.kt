package displaycallbacks

// Callbacks handed to the display with one message: the services they report to.
class MessageCallbacks(
    val impressionStore: Any?,
    val clock: Any?,
    val schedulers: Any?,
    val rateLimiter: Any?,
    val dismissListener: Any?,
    val rateLimit: Any?,
    val metricsLogger: Any?,
    val message: Any,
    val campaignId: String
)
