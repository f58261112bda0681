/*
 * kind is fixed at construction; payload starts null and stays writable.
 */
package app.listeners

// A subscription listener; kind 21 carries the subscriber's ProviderHandle in payload.
class TaggedListener(val kind: Int, flag: Boolean) {
    var payload: Any? = null
}
