package app.ads.interstitial

import adformats.LoadedAd

class InterstitialAdHolder(adUnitId: String, ad: Any?) : LoadedAd(adUnitId, ad)
