/*
 * Lookups use the intent's id extra, defaulting to 0; an intent with no known id does nothing, and
 * the lock is released only while it is held.
 */
package push

import android.content.Intent
import android.os.PowerManager

// Wake locks held while push intents are handled, by the id each intent carries; complete releases one.
object IntentCompletion {
    const val EXTRA_ID = "push.wakelock_id"
    val locks = HashMap<Int, PowerManager.WakeLock>()

    fun complete(intent: Intent) {
        val lock = locks.remove(intent.getIntExtra(EXTRA_ID, 0)) ?: return
        intent.removeExtra(EXTRA_ID)
        if (lock.isHeld) lock.release()
    }
}
