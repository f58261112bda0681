// Stand-in for Unity Ads' UnityBannerSize.
package com.unity3d.services.banners

class UnityBannerSize(width: Int, height: Int)
