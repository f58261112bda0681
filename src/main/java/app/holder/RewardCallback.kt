/*
 * Relays a home screen's rewarded result; kind defaults to 1, and RewardListener reuses this class
 * under kind 2.
 */
package app.holder

import app.notify.dispatch.CallbackDispatcher
import home.HomeAdapter
import interfaces.RewardAdListener

// Hands a home rewarded ad's result to the CallbackDispatcher of its kind.
open class RewardCallback(val adapter: HomeAdapter, private val kind: Int = 1) : RewardAdListener {
    override fun onReward(position: Int, displayOpen: Boolean) =
        CallbackDispatcher(this, kind).onCreditResult(position, displayOpen)
}
