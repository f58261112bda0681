/*
 * Marks a rewarded-interstitial ad as a LoadedAd; it declares no members.
 */
package app.ads.rewardedinterstitial

import adformats.LoadedAd

class RewardedInterstitialAdHolder : LoadedAd()
