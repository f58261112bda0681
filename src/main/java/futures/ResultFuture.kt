/*
 * Exposes completion of a plain CompletableFuture under simpler names.
 */
package futures

import java.util.concurrent.CompletableFuture

// A future completed from outside with a value or an exception.
open class ResultFuture : CompletableFuture<Any?>() {
    /**
     * True only if this call completed the future first.
     */
    fun set(value: Any?): Boolean = complete(value)

    fun setException(t: Throwable): Boolean = completeExceptionally(t)
}
