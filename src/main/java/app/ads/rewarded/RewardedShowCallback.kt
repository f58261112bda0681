/*
 * Open so the rewarded-interstitial callback can reuse it; the nested listener also accepts a
 * lambda.
 */
package app.ads.rewarded

// Show callbacks of a rewarded ad; the reward goes to the app's listener.
open class RewardedShowCallback(val listener: RewardListener) {
    fun interface RewardListener {
        fun onUserEarnedReward()
    }
}
