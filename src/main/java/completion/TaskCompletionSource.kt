/*
 * Owns one CompletableTask, made together with the source, for a producer to complete.
 */
package completion

import concurrent.CompletableTask

class TaskCompletionSource {
    @JvmField
    val task = CompletableTask()
}
