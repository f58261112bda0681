package app.ads.rewardedinterstitial

import adformats.LoadedAd

class RewardedInterstitialAdHolder(adUnitId: String, ad: Any?) : LoadedAd(adUnitId, ad)
