// Stand-in for Google Mobile Ads' RewardItem.
package com.google.android.gms.ads.rewarded

class RewardItem(@JvmField val amount: Int, @JvmField val type: String)
