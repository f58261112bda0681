/*
 * A single getter that yields a possibly null value.
 */
package lazyinit

// A value computed on first use.
interface LazyValue {
    fun getValue(): Any?
}
