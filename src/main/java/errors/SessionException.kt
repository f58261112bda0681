/*
 * Can be built from either a message or a cause, and it is open to subclasses.
 */
package errors

import java.io.IOException

// An RTSP session failure.
open class SessionException : IOException {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
