/*
 * Routes rewarded-ad results from fragment screens into the shared CallbackDispatcher path and
 * keeps the fragment reachable through the public fragment field.
 */
package ads

import android.app.Fragment
import app.notify.dispatch.CallbackDispatcher
import interfaces.RewardAdListener

// Hands a list screen's rewarded ad result to the CallbackDispatcher of its kind (15, or 0 for playlists).
open class FragmentRewardListener(val fragment: Fragment, private val kind: Int) : RewardAdListener {
    /**
     * Each result builds a new dispatcher from this listener and its kind.
     */
    override fun onReward(position: Int, displayOpen: Boolean) =
        CallbackDispatcher(this, kind).onCreditResult(position, displayOpen)
}
