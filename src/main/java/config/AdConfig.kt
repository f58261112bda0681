/*
 * Process-wide mutable ad settings held as static fields, which Java can read and write without
 * accessors. Every placement flag starts on and the network starts as admob, and the ids for each
 * network are plain strings grouped by network. Nothing here is persisted, so any change, the
 * adCount tally included, lasts only while the process does.
 */
package config

// Ad settings that AdManager and the loaders read: ads on through AdMob, every place on.
object AdConfig {
    @JvmField var isAdsEnabled = true
    @JvmField var adNetwork = "admob"

    @JvmField var isBannerHome = true
    @JvmField var isBannerPostDetails = true
    @JvmField var isBannerCategoryDetails = true
    @JvmField var isBannerSearch = true
    @JvmField var isNativePost = true
    @JvmField var isNativeCategory = true
    @JvmField var isInterstitialEnabled = true
    @JvmField var isRewardEnabled = true

    // qualifying interstitial calls so far, and how many of them make one show
    @JvmField var adCount = 0
    /**
     * adCount and interstitialInterval are plain Ints with no locking around them.
     */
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
