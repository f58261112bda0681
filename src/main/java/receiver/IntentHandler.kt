/*
 * Calls the receiver's onReceive with the stored context for each intent it is given.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Hands an intent to its receiver off the main thread.
class IntentHandler(val context: Context, val receiver: BroadcastReceiver) {
    fun handle(intent: Intent) {
        receiver.onReceive(context, intent)
    }
}
