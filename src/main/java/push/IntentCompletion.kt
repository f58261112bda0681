package push

import android.content.Context
import android.content.Intent
import android.os.PowerManager

// Keeps the device awake while a push intent is handled; complete releases the lock.
object IntentCompletion {
    private const val EXTRA_ID = "push.wakelock_id"
    private val locks = HashMap<Int, PowerManager.WakeLock>()
    private var nextId = 1

    @JvmStatic
    fun start(context: Context, intent: Intent) {
        val lock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push:intent")
        lock.acquire(60_000L)
        synchronized(locks) {
            intent.putExtra(EXTRA_ID, nextId)
            locks[nextId++] = lock
        }
    }

    // False when the intent holds no lock.
    @JvmStatic
    fun complete(intent: Intent): Boolean {
        val id = intent.getIntExtra(EXTRA_ID, 0)
        val lock = synchronized(locks) { locks.remove(id) } ?: return false
        intent.removeExtra(EXTRA_ID)
        if (lock.isHeld) lock.release()
        return true
    }
}
