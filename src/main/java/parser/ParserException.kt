/*
 * An IOException with a message and a cause; create is a static factory for Java callers.
 */
package parser

import java.io.IOException

// Thrown when media data or a protocol message cannot be parsed.
class ParserException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun create(message: String?, cause: Throwable?): ParserException = ParserException(message, cause)
    }
}
