package push

import com.google.android.gms.tasks.TaskCompletionSource

// Holds the source of a task that completes once its work is done.
class TaskHolder(val source: TaskCompletionSource<Any?>)
