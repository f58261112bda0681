/*
 * Transport lifecycle hooks: a shutdown check with a cause, shutdown, muting, and rewriting
 * attributes.
 */
package app.holder2

import app.rpc.CallStatus
import app.rpc.TransportAttributes

interface TransportListener {
    fun checkShutdown(cause: CallStatus?)

    fun shutdown()

    fun setMuted(muted: Boolean)

    fun transform(value: TransportAttributes?): TransportAttributes?
}
