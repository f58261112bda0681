/*
 * Wraps an initializer in a synchronized lazy value.
 */
package lazyinit

import app.util.SynchronizedLazyImpl

object Lazies {
    @JvmStatic
    fun of(initializer: () -> Any?): LazyValue = SynchronizedLazyImpl(initializer)
}
