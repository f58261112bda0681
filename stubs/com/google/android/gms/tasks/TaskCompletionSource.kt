// Stand-in for Play services' TaskCompletionSource.
package com.google.android.gms.tasks

class TaskCompletionSource<TResult> {
    val task = Task<TResult>()

    fun trySetResult(result: TResult): Boolean = task.trySetResult(result)
}
