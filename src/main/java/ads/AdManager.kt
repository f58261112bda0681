/*
 * Coordinates one configured ad network for the app. It starts that network's SDK, decides from
 * AdConfig, the consent status and the stored subscription flag whether a banner, native slot,
 * interstitial or rewarded ad may appear, and then either shows an ad that is already loaded or
 * starts a load. Loaded ads live in static slots on the loader classes, so a show call uses what
 * an earlier load stored, and a failed readiness check clears the slot and loads again for next
 * time. Callers hear back through InterAdListener.onClick or RewardAdListener.onReward, and on
 * most paths where no ad is shown these are called at once. The class also builds the
 * Base64-encoded multipart request bodies for the app's API, and it handles logout and the sign-in
 * redirect.
 */
package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.nemosofts.view.SmoothCheckBox

import com.android.billingclient.api.a0_2
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.televizyo.app.R
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.wortise.ads.WortiseSdk
import com.wortise.ads.banner.BannerAd
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

import app.core.TaggedDelegate

import config.AdConfig

import fullscreen.FullscreenAdLoader

import interfaces.InterAdListener
import interfaces.RewardAdListener

import interstitial.UnityInterstitialAd

import listener.AdShowListener

import loader.AdLoader
import loader.AdMobInterstitialLoader
import loader.AdMobRewardedLoader
import loader.StartAppRewardedLoader
import loader.UnityInterstitialLoadListener
import loader.UnityRewardedLoadListener
import loader.YandexInterstitialLoader

import login.LoginSession

import rewarded.UnityRewardedAd

import sdk.SdkInitListener

import java.io.File
import java.util.Arrays

import nemosofts.online.live.activity.SignInActivity

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Built around one Context that every method uses for preferences, SDK calls and starting
 * activities. The show, sheet and logout paths cast it to Activity, so on those paths it must be
 * an Activity.
 */
class AdManager(@JvmField val context: Context) {
    /**
     * Receives onClick for interstitial requests. showInterstitialAd dereferences it with !!, so
     * it must be set, for example through the two-argument constructor, before any interstitial
     * path that reports directly.
     */
    @JvmField
    var callback: InterAdListener? = null
    @JvmField
    var initialized: Boolean = false

    constructor(context: Context, callback: InterAdListener?) : this(context) {
        this.callback = callback
    }

    /**
     * Answers whether a native ad slot may be filled. Every gate must pass: ads enabled in
     * AdConfig, a consent status of 0, 1 or 3, and the isSubscribed flag in setting_app false.
     * Then only post_native and category_native map to their AdConfig flags; any other position
     * returns false, unlike showBannerAd. The context argument is used only for the consent lookup
     * and must be non-null because of !!, while preferences come from the instance context.
     */
    fun isNativeAdEnabled(context: Context?, position: String): Boolean {
        if (true == AdConfig.isAdsEnabled) {
            var consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context!!)
            // Only consent statuses 0, 1 and 3 let ads through; any other value, such as 2, falls
            // through to false. The same three-value check guards every ad path in this class.
            if (consentInfo.consentStatus == 3 || consentInfo.consentStatus == 1 || consentInfo.consentStatus == 0) {
                TaggedDelegate(this@AdManager.context)
                var sharedPreferences: SharedPreferences =
                    this@AdManager.context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
                sharedPreferences.edit()
                // A missing key reads as false, so a user with no stored subscription flag counts
                // as unsubscribed and can see ads.
                if (!sharedPreferences.getBoolean("isSubscribed", false)) {
                    // Positions are matched as exact strings, so a different spelling or case
                    // returns false.
                    if (position == "post_native") {
                        return AdConfig.isNativePost
                    } else if (position == "category_native") {
                        return AdConfig.isNativeCategory
                    }
                }
            }
        }
        return false
    }

    /**
     * Initializes only the SDK named by AdConfig.adNetwork. Each if compares against a different
     * string, so at most one branch runs per call, and an unrecognized name initializes nothing.
     */
    fun initAdSdks() {
        // The meta setting also starts the Google Mobile Ads SDK, because Meta banners are
        // requested through AdMob mediation in showBannerAd and Meta interstitials come from
        // AdMobInterstitialLoader in showInterstitialAd.
        if (AdConfig.adNetwork == "admob" || AdConfig.adNetwork == "meta") {
            MobileAds.initialize(context, AdMobInitListener())
        }
        if (AdConfig.adNetwork == "startapp") {
            StartAppSDK.init(context, AdConfig.startAppId, false)
            StartAppAd.disableSplash()
            // The consent sent to StartApp comes from the same UMP status check used elsewhere and
            // is stamped with the current time in milliseconds: statuses 0, 1 and 3 give true, and
            // anything else gives false.
            var time: Long = System.currentTimeMillis()
            var consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
            var consent: Boolean = consentInfo.consentStatus == 3 || consentInfo.consentStatus == 1 || consentInfo.consentStatus == 0
            StartAppSDK.setUserConsent(context, "pas", time, consent)
        }
        if (AdConfig.adNetwork == "applovin") {
            // The isInitialized guard stops AppLovin from being initialized twice. The mediation
            // provider and the test device list are applied only on that first initialization.
            if (!AppLovinSdk.getInstance(context).isInitialized) {
                AppLovinSdk.initializeSdk(context)
                AppLovinSdk.getInstance(context).mediationProvider = "max"
                AppLovinSdk.getInstance(context).settings.setTestDeviceAdvertisingIds(
                    Arrays.asList(
                        *arrayOf("00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000002")
                    )
                )
            }
        }
        if (AdConfig.adNetwork == "ironsource") {
            IronSource.init(context, AdConfig.ironSourceAppKey, SdkInitListener(23))
        }
        if (AdConfig.adNetwork == "unity") {
            // The result of the Unity initialization is reported to UnityInitListener.
            UnityAds.initialize(context, AdConfig.unityGameId, true, UnityInitListener())
        }
        if (AdConfig.adNetwork == "yandex") {
            // Yandex's MobileAds is written with its full package name because the plain name is
            // already taken by the Google MobileAds import.
            com.yandex.mobile.ads.common.MobileAds.initialize(context, SdkInitListener(24))
        }
        if (AdConfig.adNetwork == "wortise") {
            // Skipped when Wortise is already initialized, so a second call to initAdSdks does not
            // initialize it again.
            if (!WortiseSdk.isInitialized()) {
                WortiseSdk.initialize(context, AdConfig.wortiseAppId)
            }
        }
    }

    /**
     * True only when there is an active network whose capabilities include
     * NET_CAPABILITY_INTERNET. A missing service, no active network or missing capabilities each
     * give false. The capability means the network claims internet access; it does not promise
     * that a request will succeed.
     */
    val isNetworkAvailable: Boolean
        get() {
            var connectivityManager: ConnectivityManager? =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager != null) {
                var activeNetwork: Network? = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    var networkCapabilities: NetworkCapabilities? =
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Builds the multipart form body for the API call named by helperName. The JSON object always
     * gets helper_name and application_id (the package name), plus fields that helperName picks
     * from the shared parameter list. Several parameters are reused under other keys; for example,
     * post_rating sends userId as device_id and authId as rate. The JSON is Base64-encoded into
     * one data part, and three helpers may also attach an image. An unknown helperName still
     * yields a body with only the two common fields.
     */
    fun buildRequestBody(
        helperName: String,
        currentPage: Int,
        id: String?,
        catId: String?,
        title: String?,
        message: String?,
        userId: String?,
        userName: String?,
        email: String?,
        mobile: String?,
        gender: String?,
        password: String?,
        authId: String?,
        type: String?,
        imageFile: File?
    ): MultipartBody {
        var builder: GsonBuilder = GsonBuilder()
        builder.setDateFormat("yyyy-MM-dd' 'HH:mm:ss")
        var gson: Gson = builder.create()
        // Serializing a bare Any gives an empty JSON object, which is cast to JsonObject and then
        // filled in below.
        var jsonObject: JsonObject = gson.toJsonTree(Any()) as JsonObject

        // Common fields
        jsonObject.addProperty("helper_name", helperName)
        jsonObject.addProperty("application_id", context.packageName)

        // Gson's addProperty stores a null string as JSON null, so a null argument produces a key
        // with a null value rather than leaving the key out.
        when (helperName) {
            "app_details" -> jsonObject.addProperty("user_id", userId)
            "user_login" -> {
                jsonObject.addProperty("user_email", email)
                jsonObject.addProperty("user_password", password)
                jsonObject.addProperty("auth_id", authId)
                jsonObject.addProperty("type", type)
            }

            "user_register" -> {
                jsonObject.addProperty("user_name", userName)
                jsonObject.addProperty("user_email", email)
                jsonObject.addProperty("user_phone", mobile)
                jsonObject.addProperty("user_gender", gender)
                jsonObject.addProperty("user_password", password)
                jsonObject.addProperty("auth_id", authId)
                jsonObject.addProperty("type", type)
            }

            "user_profile" -> jsonObject.addProperty("user_id", userId)
            "account_delete" -> jsonObject.addProperty("user_id", userId)
            "edit_profile" -> {
                jsonObject.addProperty("user_id", userId)
                jsonObject.addProperty("user_name", userName)
                jsonObject.addProperty("user_email", email)
                jsonObject.addProperty("user_phone", mobile)
                jsonObject.addProperty("user_password", password)
            }

            "user_images_update" -> {
                jsonObject.addProperty("user_id", userId)
                jsonObject.addProperty("type", type)
            }

            "forgot_pass" -> jsonObject.addProperty("user_email", email)
            "get_notification" -> {
                // Page numbers are sent as strings; for example, currentPage 2 becomes "2".
                jsonObject.addProperty("page", currentPage.toString())
                jsonObject.addProperty("user_id", userId)
            }

            "remove_notification" -> {
                jsonObject.addProperty("post_id", id)
                jsonObject.addProperty("user_id", userId)
            }

            "post_report" -> {
                jsonObject.addProperty("post_id", id)
                jsonObject.addProperty("user_id", userId)
                jsonObject.addProperty("report_title", title)
                jsonObject.addProperty("report_msg", message)
            }

            "get_rating" -> {
                jsonObject.addProperty("post_id", id)
                jsonObject.addProperty("device_id", userId)
            }

            "post_rating" -> {
                jsonObject.addProperty("post_id", id)
                jsonObject.addProperty("device_id", userId)
                jsonObject.addProperty("rate", authId)
                jsonObject.addProperty("message", message)
            }

            "get_home" -> {
                jsonObject.addProperty("user_id", userId)
                // get_home needs a non-null id because !! throws on null. An empty id leaves
                // post_ids out and any other value is sent, so id "" sends only user_id while id
                // "5,9" also adds post_ids.
                if (id!! != "") {
                    jsonObject.addProperty("post_ids", id)
                }
            }

            "home_collections" -> {
                jsonObject.addProperty("id", id)
                jsonObject.addProperty("user_id", userId)
            }

            "get_latest" -> jsonObject.addProperty("page", currentPage.toString())
            "get_trending" -> jsonObject.addProperty("page", currentPage.toString())
            "cat_list" -> {
                jsonObject.addProperty("page", currentPage.toString())
                jsonObject.addProperty("search_text", title)
                jsonObject.addProperty("search_type", type)
            }

            "get_recent" -> {
                jsonObject.addProperty("page", currentPage.toString())
                jsonObject.addProperty("post_ids", id)
                jsonObject.addProperty("user_id", userId)
            }

            "get_live_id" -> {
                jsonObject.addProperty("post_id", id)
                jsonObject.addProperty("user_id", userId)
            }

            "get_cat_by" -> {
                jsonObject.addProperty("cat_id", catId)
                jsonObject.addProperty("page", currentPage.toString())
            }

            "get_favourite" -> {
                jsonObject.addProperty("page", currentPage.toString())
                jsonObject.addProperty("user_id", userId)
            }

            "get_banner_by" -> {
                jsonObject.addProperty("page", currentPage.toString())
                jsonObject.addProperty("post_id", id)
            }

            "favourite_post" -> {
                jsonObject.addProperty("post_id", id)
                jsonObject.addProperty("user_id", userId)
            }

            "get_event" -> jsonObject.addProperty("page", currentPage.toString())
            "get_search_live" -> {
                jsonObject.addProperty("page", currentPage.toString())
                jsonObject.addProperty("search_text", title)
            }

            "get_search" -> jsonObject.addProperty("search_text", title)
            "post_suggest" -> {
                jsonObject.addProperty("user_id", userId)
                jsonObject.addProperty("suggest_title", title)
                jsonObject.addProperty("suggest_message", message)
            }

            "transaction" -> {
                // transaction maps the generic parameters onto plan fields: id becomes planId,
                // catId planName, title planPrice, message planDuration and userName
                // planCurrencyCode.
                jsonObject.addProperty("planId", id)
                jsonObject.addProperty("planName", catId)
                jsonObject.addProperty("planPrice", title)
                jsonObject.addProperty("planDuration", message)
                jsonObject.addProperty("planCurrencyCode", userName)
                jsonObject.addProperty("user_id", userId)
            }
        }

        // Only post_suggest, user_register and user_images_update can carry an image. Every other
        // helper gets a body with the data part alone.
        when (helperName) {
            "post_suggest", "user_register", "user_images_update" -> {
                val MEDIA_TYPE_IMG = "image/*".toMediaType()
                val multipartBodyBuilder = MultipartBody.Builder()
                multipartBodyBuilder.setType(MultipartBody.FORM)

                // With no file, these three helpers send the same single data part as the else
                // branch.
                if (imageFile != null) {
                    val partName = "image_data"
                    val fileName = imageFile.name
                    val requestBody = RequestBody.create(MEDIA_TYPE_IMG, imageFile)
                    multipartBodyBuilder.addPart(MultipartBody.Part.createFormData(partName, fileName, requestBody))
                }

                val jsonString = jsonObject.toString()
                // The JSON payload is sent Base64-encoded
                val encodeData = String(Base64.encode(jsonString.toByteArray(), Base64.DEFAULT))
                multipartBodyBuilder.addFormDataPart("data", encodeData)
                return multipartBodyBuilder.build()
            }

            else -> {
                val multipartBodyBuilder = MultipartBody.Builder()
                multipartBodyBuilder.setType(MultipartBody.FORM)
                val encodeData = String(Base64.encode(jsonObject.toString().toByteArray(), Base64.DEFAULT))
                multipartBodyBuilder.addFormDataPart("data", encodeData)
                return multipartBodyBuilder.build()
            }
        }
    }

    /**
     * Shows a rewarded ad from the configured network if one is already loaded. Otherwise it
     * starts a load and reports onReward(position, false) straight away, so the caller is not left
     * waiting. Each branch keeps its ad in a static slot on a loader class, and shown ads report
     * through listeners built from the callback and position. Names outside the five handled
     * networks do nothing and call no callback. callback must be non-null on every path that
     * reports directly.
     */
    fun showRewardedAd(position: Int, callback: RewardAdListener?) {
        var consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(
            context
        )
        if (consentInfo.consentStatus == 3 || consentInfo.consentStatus == 1 || consentInfo.consentStatus == 0) {
            when (AdConfig.adNetwork) {
                "unity" -> {
                    // This UnityRewardedAd instance is only handed to the show listener; readiness
                    // comes from the shared UnityRewardedAd.isLoaded flag.
                    var rewardedAdUnit: UnityRewardedAd = UnityRewardedAd(21)
                    if (UnityRewardedAd.isLoaded) {
                        UnityAds.show(
                            context as Activity, AdConfig.unityRewardedId,
                            UnityRewardedShowListener(rewardedAdUnit, callback, position)
                        )
                    } else {
                        // The flag is reset before a new load is requested, and the result of that
                        // load arrives through UnityRewardedLoadListener.
                        UnityRewardedAd.isLoaded = false
                        UnityAds.load(AdConfig.unityRewardedId, UnityRewardedLoadListener())
                        callback!!.onReward(position, false)
                    }
                }

                "applovin" -> {
                    var rewardedLoader: AdLoader = AdLoader(context, 1)
                    if (AdLoader.maxRewardedAd != null && AdLoader.maxRewardedAd.isReady) {
                        AdLoader.maxRewardedAd.setListener(AppLovinRewardedListener(this, rewardedLoader, callback, position))
                        AdLoader.maxRewardedAd.showAd()
                    } else {
                        // Clearing the slot drops an ad that exists but is not ready, before
                        // load() is asked for a new one.
                        AdLoader.maxRewardedAd = null
                        rewardedLoader.load()
                        callback!!.onReward(position, false)
                    }
                }

                "startapp" -> {
                    var startAppLoader: StartAppRewardedLoader = StartAppRewardedLoader(context)
                    if (StartAppRewardedLoader.rewardedAd != null && StartAppRewardedLoader.rewardedAd.isReady) {
                        // The show listener also gets the loader. A separate video listener that
                        // receives only this manager is registered after showAd.
                        StartAppRewardedLoader.rewardedAd.showAd(AdShowListener(this, startAppLoader, callback, position))
                        StartAppRewardedLoader.rewardedAd.setVideoListener(RewardEarnedListener(this))
                    } else {
                        StartAppRewardedLoader.rewardedAd = null
                        startAppLoader.load()
                        callback!!.onReward(position, false)
                    }
                }

                "admob" -> {
                    var admobLoader: AdMobRewardedLoader = AdMobRewardedLoader(context)
                    // AdMob has no readiness flag here, so any non-null slot is treated as
                    // showable. The full-screen callback is attached before show, and
                    // RewardEarnedListener is passed to show itself.
                    if (AdMobRewardedLoader.rewardedAd != null) {
                        AdMobRewardedLoader.rewardedAd.setFullScreenContentCallback(
                            AdMobFullScreenCallback(
                                this,
                                admobLoader,
                                callback,
                                position
                            )
                        )
                        AdMobRewardedLoader.rewardedAd.show(context as Activity, RewardEarnedListener(this))
                    } else {
                        AdMobRewardedLoader.rewardedAd = null
                        admobLoader.load()
                        callback!!.onReward(position, false)
                    }
                }

                "wortise" -> {
                    var wortiseLoader: FullscreenAdLoader = FullscreenAdLoader(context, 3)
                    if (FullscreenAdLoader.wortiseRewarded != null && FullscreenAdLoader.wortiseRewarded.isAvailable) {
                        FullscreenAdLoader.wortiseRewarded.setListener(WortiseRewardedListener(this, wortiseLoader, callback, position))
                        FullscreenAdLoader.wortiseRewarded.showAd()
                    } else {
                        FullscreenAdLoader.wortiseRewarded = null
                        wortiseLoader.load()
                        callback!!.onReward(position, false)
                    }
                }

                else -> {}
            }
        } else {
            // Without an accepted consent status, no network is tried and the caller gets a false
            // reward at once.
            callback!!.onReward(position, false)
        }
    }


    /**
     * Puts a warning sheet in front of rewarded ads. With rewards and ads enabled and no
     * subscription, it calls showRewardedAd directly once is_reward_ad_warned is true in
     * setting_app. Otherwise it shows a bottom sheet whose watch button passes the dialog, the
     * checkbox, the callback and the position to RewardWarningClickListener. Both of these paths
     * return without reporting, and every failed gate ends in onReward(position, false).
     */
    fun showRewardedAdWarning(position: Int, callback: RewardAdListener?) {
        if (true == AdConfig.isRewardEnabled) {
            if (true == AdConfig.isAdsEnabled) {
                TaggedDelegate(context)
                var sharedPreferences: SharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
                sharedPreferences.edit()
                if (!sharedPreferences.getBoolean("isSubscribed", false)) {
                    TaggedDelegate(context)
                    var warningPreferences: SharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
                    warningPreferences.edit()
                    // A missing is_reward_ad_warned key reads as false, so the sheet keeps
                    // appearing until some code stores true under that key.
                    if (warningPreferences.getBoolean("is_reward_ad_warned", false)) {
                        showRewardedAd(position, callback)
                    } else {
                        var inflater: LayoutInflater = (context as Activity).layoutInflater
                        var dialogView = inflater.inflate(R.layout.row_bottom_videoad, null)

                        // Get the resourceId of bottomSheetDialogTheme
                        var value: TypedValue = TypedValue()
                        var resourceId: Int
                        // The sheet uses the theme's bottomSheetDialogTheme when that attribute
                        // resolves, and falls back to Theme_Design_Light_BottomSheetDialog
                        // otherwise.
                        if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, value, true)) {
                            resourceId = value.resourceId
                        } else {
                            resourceId = R.style.Theme_Design_Light_BottomSheetDialog
                        }
                        var bottomSheetDialog: w8.BottomSheetDialog = w8.BottomSheetDialog(context, resourceId)
                        // The sheet can be dismissed with back or by touching outside it.
                        bottomSheetDialog.sheetCancelable = true
                        bottomSheetDialog.sheetCanceledOnTouchOutside = true
                        bottomSheetDialog.sheetCallback = w8.SheetCallback(bottomSheetDialog)
                        bottomSheetDialog.delegate().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
                        // enableEdgeToEdge is read from the dialog's themed context with false as
                        // the default, and the TypedArray is recycled right after the read.
                        bottomSheetDialog.edgeToEdgeEnabled = bottomSheetDialog.context.theme.obtainStyledAttributes(
                            intArrayOf(
                                R.attr.enableEdgeToEdge
                            )
                        ).run { getBoolean(0, false).also { recycle() } }
                        bottomSheetDialog.edgeToEdgeEnabled = bottomSheetDialog.context.theme.obtainStyledAttributes(intArrayOf(R.attr.enableEdgeToEdge)).run { getBoolean(0, false).also { recycle() } }
                        // The lookups below run after setContentView and show, once the inflated
                        // views are attached. The !! on the button lookups means the layout must
                        // contain those ids.
                        bottomSheetDialog.setContentView(dialogView)
                        bottomSheetDialog.show()

                        // Find the checkbox and buttons in the inflated layout
                        var cbVideoad: SmoothCheckBox? =
                            bottomSheetDialog.findViewById<SmoothCheckBox>(R.id.cb_videoad)
                        var watchAd: View? =
                            bottomSheetDialog.findViewById<View>(R.id.btn_bottom_logout)

                        // The watch button has the id btn_bottom_logout. The checkbox handed to
                        // its listener may be null, since that lookup has no !!.
                        watchAd!!.setOnClickListener(
                            RewardWarningClickListener(
                                this,
                                bottomSheetDialog, cbVideoad, callback, position
                            )
                        )

                        bottomSheetDialog.findViewById<View>(R.id.btn_bottom_cancel)!!
                            .setOnClickListener(androidx.mediarouter.app.c_2(bottomSheetDialog, 13))
                        bottomSheetDialog.findViewById<View>(R.id.ll_checkbox)!!
                            .setOnClickListener(androidx.nemosofts.view.l_2(cbVideoad, 1))
                        bottomSheetDialog.findViewById<View>(R.id.btn_bottom_subscribe)!!
                            .setOnClickListener(androidx.mediarouter.app.c_2(this, 14))
                    }
                    // Returning here stops the final onReward(false) from firing when either the
                    // sheet or an ad path was taken.
                    return
                }
            }
        }
        callback!!.onReward(position, false)
    }

    /**
     * Clears the stored login and opens SignInActivity as the root of a new task. State is cleared
     * only when login is non-null: the stored loginType is decrypted through login.delegate, and a
     * result of Google also leads to a call on the FirebaseAuth instance. Then autologin and
     * islogged are set to false, and saveLogin is called with empty fields, false and the type
     * Normal. Whether or not login was given, the sign-in screen starts and the passed activity is
     * finished.
     */
    fun logout(activity: Activity, login: LoginSession?) {
        if (login != null) {
            var loginType: String? =
                login.prefs.getString("loginType", "")
            if (login.delegate.decryptSafe(loginType ?: "") == "Google") {
                var mFirebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
                mFirebaseAuth.d()
            }
            var editor: SharedPreferences.Editor? = login.editor
            // editor must be non-null. Each apply commits to memory at once and writes to disk in
            // the background.
            editor!!.putBoolean("autologin", false)
            editor.apply()
            editor.putBoolean("islogged", false)
            editor.apply()
            login.saveLogin("", "", "", "", "", "", "", false, "", "Normal")
        }
        var intent: Intent = Intent(context, SignInActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the current task, so going back from sign-in
        // does not return to the screens left behind. The from extra is empty here and set to app
        // in logoutOrSignIn.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("from", "")
        context.startActivity(intent)
        activity.finish()
    }

    /**
     * Works as a toggle. A logged-in session is logged out, with the manager's context cast to the
     * Activity to finish, and a logout_success toast follows. Otherwise SignInActivity opens on
     * top of the current task with from set to app, and no task is cleared and nothing is
     * finished.
     */
    fun logoutOrSignIn() {
        var saveLogin: LoginSession = LoginSession(context)
        if (saveLogin.isLogged()) {
            this.logout(context as Activity, saveLogin)
            Toast.makeText(
                context,
                context.resources.getString(R.string.logout_success),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            var intent: Intent = Intent(context, SignInActivity::class.java)
            intent.putExtra("from", "app")
            context.startActivity(intent)
        }
    }

    /**
     * Adds one banner view for the configured network to bannerAdContainer and starts its load. To
     * be eligible there must be a network with internet capability, ads enabled, a consent status
     * of 0, 1 or 3, and no subscription. Known positions then use their AdConfig flag. Each
     * eligible call adds a new view without removing earlier ones.
     */
    fun showBannerAd(bannerAdContainer: LinearLayout, position: String?) {
        run {
            var adIsEnabled: Boolean = false
            if (this.isNetworkAvailable) {
                if (true == AdConfig.isAdsEnabled) {
                    var consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(
                        context
                    )
                    if (consentInfo.consentStatus == 3 || consentInfo.consentStatus == 1 || consentInfo.consentStatus == 0) {
                        TaggedDelegate(context)
                        var sharedPreferences: SharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
                        sharedPreferences.edit()
                        if (!sharedPreferences.getBoolean("isSubscribed", false)) {
                            if (position == "banner_home") {
                                adIsEnabled = AdConfig.isBannerHome
                            } else if (position == "post_details") {
                                adIsEnabled = AdConfig.isBannerPostDetails
                            } else if (position == "category_details") {
                                adIsEnabled = AdConfig.isBannerCategoryDetails
                            } else if (position == "search_page") {
                                adIsEnabled = AdConfig.isBannerSearch
                            } else {
                                // Unlisted positions, null included, default to showing a banner;
                                // for example, "settings" gives true, while banner_home follows
                                // isBannerHome.
                                adIsEnabled = true
                            }
                        }
                    }
                }
            }

            // Only proceed if ads are enabled
            if (adIsEnabled) {
                when (AdConfig.adNetwork) {
                    "ironsource" -> {
                        // IronSource needs an Activity to create its banner, and the layout is
                        // attached to the container before loadBanner is called.
                        var ironSourceBannerLayout: IronSourceBannerLayout? =
                            IronSource.createBanner(context as Activity, ISBannerSize.BANNER)
                        bannerAdContainer.addView(ironSourceBannerLayout)
                        IronSource.loadBanner(ironSourceBannerLayout)
                    }

                    "unity" -> {
                        // Unity uses a fixed banner size of 320 by 50.
                        var bottomBanner: BannerView =
                            BannerView(context as Activity, AdConfig.unityBannerId, UnityBannerSize(320, 50))
                        bannerAdContainer.addView(bottomBanner)
                        bottomBanner.load()
                    }

                    "applovin" -> {
                        var maxAdView: MaxAdView = MaxAdView(AdConfig.appLovinBannerId, context)
                        // The width matches the parent. The height comes from the banner_height
                        // dimension.
                        var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
                        var height: Int = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        var params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)
                        maxAdView.setLayoutParams(params)
                        bannerAdContainer.addView(maxAdView)
                        maxAdView.loadAd()
                    }

                    "admob", "meta" -> {
                        var extras = Bundle()
                        var adView: BaseAdView? = AdView(context)

                        // For admob the request carries only the AdMob adapter extras. For meta,
                        // the same empty Bundle is also registered for the Facebook mediation
                        // adapter. Both cases load admobBannerId, so Meta banners come through
                        // AdMob mediation.
                        var adRequest: com.google.android.gms.ads.AdRequest? = if (AdConfig.adNetwork == "admob") {com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(
                            AdMobAdapter::class.java, extras).build()} else {com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extras).build()}
                        adView!!.setAdUnitId(AdConfig.admobBannerId)
                        // Google's AdView needs its unit id and size set before loadAd is called.
                        adView.setAdSize(AdSize.BANNER)
                        bannerAdContainer.addView(adView)
                        adView.loadAd(adRequest!!)
                    }

                    "startapp" -> {
                        var banner: Banner? = Banner(context)
                        banner!!.setLayoutParams(
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        bannerAdContainer.addView(banner)
                        banner.loadAd()
                    }


                    "yandex" -> {
                        var adView: BannerAdView? = BannerAdView(context)
                        var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
                        var height: Int = context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        var params: FrameLayout.LayoutParams? = FrameLayout.LayoutParams(width, height)
                        adView!!.setLayoutParams(params)
                        adView.setAdUnitId(AdConfig.yandexBannerId)
                        // Yandex loads with a default request built with no options.
                        var adRequest: AdRequest? = AdRequest.Builder().build()
                        bannerAdContainer.addView(adView)
                        adView.loadAd(adRequest!!)

                    }

                    "wortise" -> {
                        var adView: BannerAd? = BannerAd(context)
                        adView!!.setAdSize(com.wortise.ads.AdSize.HEIGHT_50)
                        adView.setAdUnitId(AdConfig.wortiseBannerId)
                        bannerAdContainer.addView(adView)
                        adView.loadAd()

                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Ends either in a shown ad or in callback.onClick(position, type). Each call that passes
     * every gate increments AdConfig.adCount, and only every interstitialInterval-th call tries to
     * show an ad. A ready ad gets a network listener built from this manager, the position and the
     * type. An ad that is not ready is reloaded while onClick fires at once.
     */
    fun showInterstitialAd(position: Int, type: String) {
        run {
            if (this.isNetworkAvailable) {
                if (true == AdConfig.isInterstitialEnabled) {
                    if (true == AdConfig.isAdsEnabled) {
                        var consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
                        if (consentInfo.consentStatus == 3 || consentInfo.consentStatus == 1 || consentInfo.consentStatus == 0) {
                            TaggedDelegate(context)
                            var sharedPreferences: SharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
                            sharedPreferences.edit()
                            if (!sharedPreferences.getBoolean("isSubscribed", false)) {
                                // adCount is shared through AdConfig and grows only when every
                                // gate above passes. With interstitialInterval 3, counts 1 and 2
                                // fall through to onClick and count 3 tries an ad. The interval
                                // must not be zero, since an Int remainder by zero throws
                                // ArithmeticException.
                                AdConfig.adCount++
                                if (AdConfig.adCount % AdConfig.interstitialInterval == 0) {
                                    when (AdConfig.adNetwork) {
                                        "ironsource" -> {
                                            if (IronSource.isInterstitialReady()) {
                                                IronSource.setLevelPlayInterstitialListener(a0_2(this, type, position, 2))
                                                IronSource.showInterstitial()
                                            } else {
                                                callback!!.onClick(position, type)
                                            }
                                            // Whether or not an ad was shown, IronSource
                                            // interstitials are initialized and a new load is
                                            // requested, so a later call can find one ready.
                                            IronSource.init(
                                                context, AdConfig.ironSourceAppKey,
                                                IronSource.AD_UNIT.INTERSTITIAL
                                            )
                                            IronSource.loadInterstitial()
                                        }

                                        "startapp" -> {
                                            var startAppLoader: AdLoader = AdLoader(context, 0)
                                            if (AdLoader.startAppInterstitial != null && AdLoader.startAppInterstitial!!.isReady) {
                                                AdLoader.startAppInterstitial!!.showAd(AdShowListener(this, startAppLoader, position, type, 3))
                                            } else {
                                                // A fresh StartAppAd replaces the slot and starts
                                                // loading, while this request goes through to
                                                // onClick without an ad.
                                                AdLoader.startAppInterstitial = null
                                                AdLoader.startAppInterstitial = StartAppAd(context)
                                                AdLoader.startAppInterstitial!!.loadAd()
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        "applovin" -> {
                                            var appLovinLoader: FullscreenAdLoader = FullscreenAdLoader(context, 1)
                                            // The AppLovin interstitial lives on
                                            // FullscreenAdLoader, and it must exist and report
                                            // isReady before it is shown.
                                            if (FullscreenAdLoader.maxInterstitialAd != null && FullscreenAdLoader.maxInterstitialAd.isReady) {
                                                FullscreenAdLoader.maxInterstitialAd.setListener(AdShowListener(this, appLovinLoader, position, type, 4))
                                                FullscreenAdLoader.maxInterstitialAd.showAd()
                                            } else {
                                                AdLoader.startAppInterstitial = null
                                                appLovinLoader.load()
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        "unity" -> {
                                            var interstitialAdUnit: UnityInterstitialAd = UnityInterstitialAd(21)
                                            if (UnityInterstitialAd.isLoaded) {
                                                UnityAds.show(
                                                    context as Activity,
                                                    AdConfig.unityInterstitialId,
                                                    UnityInterstitialShowListener(
                                                        this,
                                                        interstitialAdUnit,
                                                        position,
                                                        type
                                                    )
                                                )
                                            } else {
                                                UnityInterstitialAd.isLoaded = false
                                                UnityAds.load(AdConfig.unityInterstitialId, UnityInterstitialLoadListener())
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        "admob" -> {
                                            var admobLoader: AdMobInterstitialLoader = AdMobInterstitialLoader(context)
                                            // As with rewarded ads, a non-null AdMob slot counts
                                            // as ready, and the full-screen callback is attached
                                            // before show.
                                            if (AdMobInterstitialLoader.interstitialAd != null) {
                                                AdMobInterstitialLoader.interstitialAd.setFullScreenContentCallback(
                                                    AdMobFullScreenCallback(this, admobLoader, position, type)
                                                )
                                                AdMobInterstitialLoader.interstitialAd.show(context as Activity)
                                            } else {
                                                AdMobInterstitialLoader.interstitialAd = null
                                                admobLoader.load()
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        "yandex" -> {
                                            var yandexLoader: YandexInterstitialLoader = YandexInterstitialLoader(context)
                                            // Yandex interstitial events go to
                                            // YandexInterstitialListener, which also receives the
                                            // loader.
                                            if (YandexInterstitialLoader.interstitialAd != null) {
                                                YandexInterstitialLoader.interstitialAd.setAdEventListener(
                                                    YandexInterstitialListener(this, position, type, yandexLoader)
                                                )
                                                YandexInterstitialLoader.interstitialAd.show(context as Activity)
                                            } else {
                                                YandexInterstitialLoader.interstitialAd = null
                                                yandexLoader.load()
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        "meta" -> {
                                            // Meta shares AdMobInterstitialLoader and its static
                                            // slot with admob, which matches the mediated setup in
                                            // initAdSdks.
                                            var metaLoader: AdMobInterstitialLoader = AdMobInterstitialLoader(context)
                                            if (AdMobInterstitialLoader.interstitialAd != null) {
                                                AdMobInterstitialLoader.interstitialAd.setFullScreenContentCallback(
                                                    AdMobFullScreenCallback(this, metaLoader, position, type)
                                                )
                                                AdMobInterstitialLoader.interstitialAd.show(context as Activity)
                                            } else {
                                                AdMobInterstitialLoader.interstitialAd = null
                                                metaLoader.load()
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        "wortise" -> {
                                            var wortiseLoader: FullscreenAdLoader = FullscreenAdLoader(context, 2)
                                            if (FullscreenAdLoader.wortiseInterstitial != null && FullscreenAdLoader.wortiseInterstitial!!.isAvailable) {
                                                FullscreenAdLoader.wortiseInterstitial!!.setListener(WortiseInterstitialListener(this, wortiseLoader, position, type))
                                                FullscreenAdLoader.wortiseInterstitial!!.showAd()
                                            } else {
                                                FullscreenAdLoader.wortiseInterstitial = null
                                                wortiseLoader.load()
                                                callback!!.onClick(position, type)
                                            }
                                        }

                                        else -> {
                                            callback!!.onClick(position, type)
                                        }
                                    }
                                    // Returning after the network switch stops the trailing
                                    // onClick from running a second time; the branches that found
                                    // no ready ad have already called it.
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any gate fails or the count is not a multiple of the interval, for
            // example count 4 with interval 3. In that case the caller gets onClick without an ad.
            callback!!.onClick(position, type)
        }
    }
}
