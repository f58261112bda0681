package config

// Ad settings that AdManager and the loaders read; the app fills them from its server settings.
object AdConfig {
    @JvmField var isAdsEnabled = false
    @JvmField var adNetwork = "admob"

    @JvmField var isBannerHome = false
    @JvmField var isBannerPostDetails = false
    @JvmField var isBannerCategoryDetails = false
    @JvmField var isBannerSearch = false
    @JvmField var isNativePost = false
    @JvmField var isNativeCategory = false
    @JvmField var isInterstitialEnabled = false
    @JvmField var isRewardEnabled = false

    // qualifying interstitial calls so far, and how many of them make one show
    @JvmField var adCount = 0
    @JvmField var interstitialInterval = 3

    @JvmField var admobBannerId = ""
    @JvmField var admobInterstitialId = ""
    @JvmField var admobRewardedId = ""
    @JvmField var startAppId = ""
    @JvmField var appLovinBannerId = ""
    @JvmField var appLovinInterstitialId = ""
    @JvmField var appLovinRewardedId = ""
    @JvmField var ironSourceAppKey = ""
    @JvmField var unityGameId = ""
    @JvmField var unityBannerId = ""
    @JvmField var unityInterstitialId = ""
    @JvmField var unityRewardedId = ""
    @JvmField var yandexBannerId = ""
    @JvmField var yandexInterstitialId = ""
    @JvmField var wortiseAppId = ""
    @JvmField var wortiseBannerId = ""
    @JvmField var wortiseInterstitialId = ""
    @JvmField var wortiseRewardedId = ""
}
