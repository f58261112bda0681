// Stand-in for Unity Ads' UnityBannerSize.
package com.unity3d.services.banners

class UnityBannerSize(@JvmField val width: Int, @JvmField val height: Int)
