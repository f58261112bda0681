/*
 * Builds a stream's request header block and stores it on the stream's transport state.
 */
package transport

import rpc.Headers

object Streams {
    // The caller holds the state's lock. The block starts with the method and the path.
    @JvmStatic
    fun writeHeaders(state: ClientStream.TransportState, headers: Headers, path: String) {
        val block = ArrayList<Pair<String, String>>()
        block.add(":method" to if (state.stream.useGet) "GET" else "POST")
        block.add(":path" to path)
        // Caller headers come after the pseudo-headers, which HTTP/2 requires to lead the block.
        block.addAll(headers.entries())
        state.headerBlock = block
    }
}
