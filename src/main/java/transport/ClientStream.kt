/*
 * Pairs a call's method with a transport state that points back to this stream. Header writers
 * fill the state's header block while holding its lock object.
 */
package transport

// A client call's stream; useGet makes it send a GET request.
class ClientStream(@JvmField val method: Method) {
    @JvmField
    var useGet = false

    @JvmField
    val transportState = TransportState(this)

    class Method(@JvmField val fullName: String)

    // headerBlock holds the headers last written, under lock.
    class TransportState(@JvmField val stream: ClientStream) {
        @JvmField
        val lock = Any()

        @JvmField
        var headerBlock: List<Pair<String, String>>? = null
    }
}
