/*
 * An Exception with only a message, which may be null, and no cause.
 */
package net

class NetworkException(message: String?) : Exception(message)
