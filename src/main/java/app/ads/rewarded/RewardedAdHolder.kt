package app.ads.rewarded

import adformats.LoadedAd

class RewardedAdHolder(adUnitId: String, ad: Any?) : LoadedAd(adUnitId, ad)
