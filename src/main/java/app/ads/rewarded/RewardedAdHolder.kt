/*
 * A rewarded kind of LoadedAd with no members of its own.
 */
package app.ads.rewarded

import adformats.LoadedAd

class RewardedAdHolder : LoadedAd()
