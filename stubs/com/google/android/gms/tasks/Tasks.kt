// Stand-in for Play services' Tasks factory.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = Task<T>().apply { trySetResult(result) }

    @JvmStatic
    fun <T> forException(e: Exception): Task<T> = Task<T>().apply { trySetException(e) }
}
