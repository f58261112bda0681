package concurrent

import android.os.StrictMode

// The priority and StrictMode policy that its threads take before running their task.
class PriorityThreadFactory(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
