/*
 * Reuses RewardedShowCallback unchanged for rewarded-interstitial ads, passing the listener on to
 * it.
 */
package app.ads.rewardedinterstitial

import app.ads.rewarded.RewardedShowCallback

class RewardedInterstitialShowCallback(listener: RewardListener) : RewardedShowCallback(listener)
