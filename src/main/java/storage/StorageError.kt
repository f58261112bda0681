/*
 * An Exception carrying a storage failure's message and cause.
 */
package storage

class StorageError(message: String?, cause: Throwable?) : Exception(message, cause)
