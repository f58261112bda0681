package concurrent

import android.os.StrictMode
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import task.MultiTypeTask

// Makes threads that first take the given priority and StrictMode policy, then run their task.
class PriorityThreadFactory(
    @JvmField val name: String,
    @JvmField val priority: Int,
    @JvmField val threadPolicy: StrictMode.ThreadPolicy?
) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread =
        Thread(MultiTypeTask(6, this, r), name + "-" + count.getAndIncrement())
}
