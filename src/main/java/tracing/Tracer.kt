/*
 * Keeps one process-wide, volatile nanoTime stamp that start overwrites on each call.
 */
package tracing

// Tracing: start marks the running task with its start time.
object Tracer {
    @Volatile
    @JvmField
    var task: Long? = null

    @JvmStatic
    fun start() {
        task = System.nanoTime()
    }
}
