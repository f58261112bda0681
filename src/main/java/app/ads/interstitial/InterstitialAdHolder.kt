/*
 * An interstitial kind of LoadedAd that adds nothing to its base class.
 */
package app.ads.interstitial

import adformats.LoadedAd

class InterstitialAdHolder : LoadedAd()
