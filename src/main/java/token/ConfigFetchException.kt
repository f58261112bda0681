/*
 * An exception that carries only an optional message and no cause.
 */
package token

class ConfigFetchException(message: String?) : Exception(message)
