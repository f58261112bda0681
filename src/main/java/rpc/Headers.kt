/*
 * A read-only view of request headers as name and value pairs.
 */
package rpc

// Request headers in the order they were put.
interface Headers {
    fun entries(): List<Pair<String, String>>
}
