/*
 * Robolectric tests for the ad manager. Setup turns every ad kind on with interval 1, then resets
 * consent, connectivity and the static loaded-ad slots, and each test drives one path. SDK classes
 * expose writable state, such as ready flags and app ids, that tests set directly. Outcomes are
 * read from the click log, the reward list, logs, dialogs, toasts and started activities.
 */
package areatests

import ads.AdManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import app.core.TaggedDelegate
import com.android.keystore.AndroidKeyStoreProvider
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.AdView
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.adsbase.StartAppSDK
import com.televizyo.app.R
import com.wortise.ads.WortiseSdk
import config.AdConfig
import fullscreen.FullscreenAdLoader
import interfaces.RewardAdListener
import interstitial.UnityInterstitialAd
import loader.*
import login.LoginSession
import nemosofts.online.live.activity.SignInActivity
import okhttp3.MultipartBody
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import rewarded.UnityRewardedAd
import java.io.File
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class ADSTest {
    private lateinit var act: Activity
    private lateinit var ads: AdManager
    private val clicks = ArrayList<String>()
    private val rewards = ArrayList<Boolean>()
    /**
     * Records each reward callback's boolean in call order and ignores the first argument.
     */
    private val reward = RewardAdListener { _, r -> rewards.add(r) }

    @Before
    fun setUp() {
        // Registered only if absent, because security providers are process-wide and persist
        // between tests.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each click appends its two arguments joined by a colon, such as "1:admob", so tests can
        // check count and order.
        ads = AdManager(act) { p, t -> clicks.add("$p:$t") }
        // AdConfig is static and shared across tests, so every test resets it to ads on, count 0
        // and interval 1.
        AdConfig.isAdsEnabled = true
        AdConfig.isInterstitialEnabled = true
        AdConfig.isRewardEnabled = true
        AdConfig.adCount = 0
        AdConfig.interstitialInterval = 1
        consent(0)
        online(true)
        // Runs last so that no ad loaded by an earlier test lets a show call skip its load.
        clearAds()
    }

    private fun clearAds() {
        // All these slots are static and must be nulled between tests.
        UnityRewardedAd.isLoaded = false; UnityInterstitialAd.isLoaded = false; IronSource.interstitialReady = false
        AdLoader.startAppInterstitial = null; AdLoader.maxRewardedAd = null; StartAppRewardedLoader.rewardedAd = null
        AdMobRewardedLoader.rewardedAd = null; AdMobInterstitialLoader.interstitialAd = null
        YandexInterstitialLoader.interstitialAd = null; FullscreenAdLoader.maxInterstitialAd = null
        FullscreenAdLoader.wortiseInterstitial = null; FullscreenAdLoader.wortiseRewarded = null
    }

    private fun consent(s: Int) {
        // Consent status is a plain int, and the native test expects only status 2 to block native
        // ads.
        UserMessagingPlatform.getConsentInformation(act).consentStatus = s
    }

    /**
     * Writes to this file change the manager's behaviour, as the subscription, login and warning
     * tests show.
     */
    private fun prefs() = act.getSharedPreferences("setting_app", Context.MODE_PRIVATE)

    private fun online(on: Boolean) {
        // Offline means the active network lacks the INTERNET capability, not that the network is
        // removed.
        val cm = act.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Runs tasks posted to the main looper, so posted callbacks reach the lists before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fixed arguments let tests match each JSON field to a known value: page is 2 and id defaults
     * to empty.
     */
    private fun body(helper: String, id: String? = "", image: File? = null) =
        ads.buildRequestBody(helper, 2, id, "c", "t", "m", "u1", "Ann", "a@b", "1", "f", "pw", "9", "Google", image)

    private fun json(b: MultipartBody): JSONObject {
        // The JSON part is always the last part, because an image part comes first; its body is
        // Base64 text of the JSON.
        val buf = Buffer().also { b.part(b.size - 1).body.writeTo(it) }
        return JSONObject(String(Base64.decode(buf.readUtf8(), Base64.DEFAULT)))
    }

    @Test
    fun nativeGateFollowsConsentSubscriptionAndPosition() {
        AdConfig.isNativePost = true
        AdConfig.isNativeCategory = false
        // Consent statuses 0 to 3 are tried, and only 2 turns the post-native gate off.
        for (s in 0..3) {
            consent(s)
            assertEquals(s != 2, ads.isNativeAdEnabled(act, "post_native"))
        }
        // The category flag is off, and "home" also gives false.
        assertFalse(ads.isNativeAdEnabled(act, "category_native"))
        assertFalse(ads.isNativeAdEnabled(act, "home"))
        // commit writes synchronously, so the next call sees the subscription, which blocks native
        // ads even with consent and the flag on.
        prefs().edit().putBoolean("isSubscribed", true).commit()
        assertFalse(ads.isNativeAdEnabled(act, "post_native"))
    }

    @Test
    fun initStartsOnlyTheConfiguredSdkOnce() {
        // With status 2, the start-up must pass consent false.
        AdConfig.adNetwork = "startapp"; AdConfig.startAppId = "sa"; consent(2)
        ads.initAdSdks()
        assertEquals("sa", StartAppSDK.appId)
        assertFalse(StartAppSDK.consent)
        val sdk = AppLovinSdk.getInstance(act)
        // Marked uninitialised so that the next init runs and sets the mediation provider.
        sdk.isInitialized = false
        AdConfig.adNetwork = "applovin"
        ads.initAdSdks()
        assertEquals("max", sdk.mediationProvider)
        // A repeat init must leave a provider that is already set alone.
        sdk.mediationProvider = "other"
        ads.initAdSdks()
        assertEquals("other", sdk.mediationProvider)
        // Cleared first, then the Wortise start must run only once: the second call with a new id
        // keeps the first id.
        WortiseSdk.appId = null
        AdConfig.adNetwork = "wortise"; AdConfig.wortiseAppId = "w1"
        ads.initAdSdks()
        AdConfig.wortiseAppId = "w2"
        ads.initAdSdks()
        assertEquals("w1", WortiseSdk.appId)
        // These networks only log, and "meta" is expected to log through the AdMob path; the
        // single AdManager log line must start with the expected name.
        for ((net, w) in mapOf("admob" to "AdMob", "meta" to "AdMob", "ironsource" to "IronSource", "unity" to "Unity", "yandex" to "Yandex")) {
            ShadowLog.clear(); AdConfig.adNetwork = net
            ads.initAdSdks()
            assertTrue(net, ShadowLog.getLogsForTag("AdManager").single().msg.startsWith(w))
        }
    }

    @Test
    fun networkNeedsInternetCapability() {
        // Availability follows only the INTERNET capability of the active network.
        assertTrue(ads.isNetworkAvailable)
        online(false)
        assertFalse(ads.isNetworkAvailable)
    }

    @Test
    fun requestBodyCarriesEncodedJsonAndImage() {
        // Login sends only the JSON part, so the given image is dropped and the size is 1.
        val login = body("user_login", image = File("ignored.png"))
        assertEquals(MultipartBody.FORM, login.type)
        assertEquals(1, login.size)
        // The JSON form field is named data.
        assertTrue(login.part(0).headers!!["Content-Disposition"]!!.contains("name=\"data\""))
        val j = json(login)
        assertEquals("user_login", j.getString("helper_name"))
        assertEquals(act.packageName, j.getString("application_id"))
        assertEquals("a@b", j.getString("user_email"))
        val img = File(act.filesDir, "me.png").apply { writeText("png") }
        // Each entry lists the helper-specific keys, in order, after the two common keys. The
        // values come from the fixed arguments, such as page=2, and from id 5.
        val spec = mapOf("app_details" to "user_id=u1", "user_profile" to "user_id=u1", "account_delete" to "user_id=u1",
            "edit_profile" to "user_id=u1,user_name=Ann,user_email=a@b,user_phone=1,user_password=pw",
            "user_images_update" to "user_id=u1,type=Google", "forgot_pass" to "user_email=a@b",
            "remove_notification" to "post_id=5,user_id=u1", "post_report" to "post_id=5,user_id=u1,report_title=t,report_msg=m",
            "get_rating" to "post_id=5,device_id=u1", "post_rating" to "post_id=5,device_id=u1,rate=9,message=m",
            "home_collections" to "id=5,user_id=u1", "get_latest" to "page=2", "get_trending" to "page=2",
            "cat_list" to "page=2,search_text=t,search_type=Google", "get_recent" to "page=2,post_ids=5,user_id=u1",
            "get_live_id" to "post_id=5,user_id=u1", "get_cat_by" to "cat_id=c,page=2", "get_favourite" to "page=2,user_id=u1",
            "get_banner_by" to "page=2,post_id=5", "favourite_post" to "post_id=5,user_id=u1", "get_event" to "page=2",
            "get_search_live" to "page=2,search_text=t", "get_search" to "search_text=t",
            "post_suggest" to "user_id=u1,suggest_title=t,suggest_message=m",
            "transaction" to "planId=5,planName=c,planPrice=t,planDuration=m,planCurrencyCode=Ann,user_id=u1")
        for ((h, kv) in spec) {
            val b = body(h, "5", img)
            val j = json(b)
            // drop(2) skips the two common keys, and the comparison depends on key order as well
            // as values.
            assertEquals(h, kv, j.keys().asSequence().drop(2).joinToString(",") { "$it=${j[it]}" })
            // Only suggestion and image update attach the image, which gives two parts.
            assertEquals(h, if (h == "post_suggest" || h == "user_images_update") 2 else 1, b.size)
        }
        val reg = body("user_register", image = img)
        assertEquals(2, reg.size)
        // The file part comes first and keeps the file's name.
        assertTrue(reg.part(0).headers!!["Content-Disposition"]!!.contains("filename=\"me.png\""))
        // get_notification is not in the table but still carries page.
        assertEquals("2", json(body("get_notification")).getString("page"))
        // get_home leaves out post_ids, unlike get_recent.
        assertFalse(json(body("get_home")).has("post_ids"))
        // An unknown helper gets only the two common keys.
        assertEquals(2, json(body("unknown")).length())
        // A null id for get_home is expected to throw NullPointerException.
        assertThrows(NullPointerException::class.java) { body("get_home", id = null) }
    }

    @Test
    fun rewardedAdLoadsWhenNotReadyThenShows() {
        // Each network's first show finds nothing loaded, reports false and starts a load.
        for (net in listOf("unity", "admob", "applovin", "startapp", "wortise")) {
            AdConfig.adNetwork = net
            rewards.clear()
            clearAds()
            ads.showRewardedAd(1, reward)
            assertEquals(net, listOf(false), rewards)
            // Marks ready only the slots that the first call filled; the other networks become
            // ready through their own load.
            AdLoader.maxRewardedAd?.isReady = true
            StartAppRewardedLoader.rewardedAd?.isReady = true
            FullscreenAdLoader.wortiseRewarded?.isAvailable = true
            ads.showRewardedAd(1, reward)
            // Reward callbacks may be posted, so the looper runs before the check.
            idle()
            assertEquals(net, listOf(false, true), rewards)
        }
        // The network is still wortise from the loop's last pass, and with status 2 no rewarded ad
        // is created.
        consent(2)
        clearAds()
        ads.showRewardedAd(1, reward)
        assertNull(FullscreenAdLoader.wortiseRewarded)
    }

    @Test
    fun warningSheetRemembersTickAndIsSkippedOnceWarned() {
        // With rewards disabled, the listener gets false at once and no sheet appears.
        AdConfig.adNetwork = "admob"
        AdConfig.isRewardEnabled = false
        ads.showRewardedAdWarning(1, reward)
        assertEquals(listOf(false), rewards)
        AdConfig.isRewardEnabled = true
        // Rewards are enabled and the user has not been warned, so a sheet shows.
        ads.showRewardedAdWarning(2, reward)
        var sheet = ShadowDialog.getLatestDialog() as w8.BottomSheetDialog
        // Subscribe starts an activity with the extra from set to app.
        sheet.findViewById<View>(R.id.btn_bottom_subscribe)!!.performClick()
        assertEquals("app", shadowOf(act).nextStartedActivity.getStringExtra("from"))
        // Cancel closes the sheet.
        sheet.findViewById<View>(R.id.btn_bottom_cancel)!!.performClick()
        assertFalse(sheet.isShowing)
        ads.showRewardedAdWarning(2, reward)
        (ShadowDialog.getLatestDialog() as w8.BottomSheetDialog).findViewById<View>(R.id.btn_bottom_logout)!!.performClick()
        // Confirming without the tick leaves the warned flag unset.
        assertFalse(prefs().getBoolean("is_reward_ad_warned", false))
        ads.showRewardedAdWarning(2, reward)
        sheet = ShadowDialog.getLatestDialog() as w8.BottomSheetDialog
        assertTrue(sheet.isShowing)
        // Ticking the checkbox row before confirming stores the flag and closes the sheet.
        sheet.findViewById<View>(R.id.ll_checkbox)!!.performClick()
        sheet.findViewById<View>(R.id.btn_bottom_logout)!!.performClick()
        assertFalse(sheet.isShowing)
        assertTrue(prefs().getBoolean("is_reward_ad_warned", false))
        // Only the ticked confirmation rewards true, and one earlier sheet action reported false.
        assertEquals(listOf(false, false, true), rewards)
        // Once warned, no new dialog is created and the reward is granted directly.
        ads.showRewardedAdWarning(3, reward)
        assertSame(sheet, ShadowDialog.getLatestDialog())
        assertEquals(listOf(false, false, true, true), rewards)
    }

    @Test
    fun logoutClearsSessionAndSignsOutGoogle() {
        val session = LoginSession(act)
        // The session is saved with login type Google, which makes logout also sign out of
        // Firebase.
        session.saveLogin("7", "Ann", "a@b", "1", "f", "", "9", true, "pw", "Google")
        FirebaseAuth.getInstance().uid = "fb"
        ads.logout(act, session)
        assertNull(FirebaseAuth.getInstance().uid)
        // Stored values are encrypted, so the login type is read back through the session's
        // delegate and must be reset to Normal.
        assertEquals("Normal", session.delegate.decryptSafe(session.prefs.getString("loginType", "")!!))
        assertFalse(session.prefs.getBoolean("islogged", true))
        val next = shadowOf(act).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        assertEquals("", next.getStringExtra("from"))
        // Sign-in starts with CLEAR_TASK set, and the calling activity finishes.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(act.isFinishing)
        // The login type is now Normal, so a second logout leaves the Firebase user alone.
        FirebaseAuth.getInstance().uid = "fb"
        ads.logout(act, session)
        assertEquals("fb", FirebaseAuth.getInstance().uid)
    }

    @Test
    fun logoutOrSignInPicksByLoginState() {
        // When not logged in, the call goes to sign-in with from set to app.
        ads.logoutOrSignIn()
        assertEquals("app", shadowOf(act).nextStartedActivity.getStringExtra("from"))
        prefs().edit().putBoolean("islogged", true).commit()
        // When logged in, the call logs out, so from is empty, and a success toast shows.
        ads.logoutOrSignIn()
        assertEquals("", shadowOf(act).nextStartedActivity.getStringExtra("from"))
        assertEquals(act.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bannerForEveryNetworkAndPositionFlag() {
        val box = LinearLayout(act)
        val nets = listOf("ironsource", "unity", "applovin", "admob", "meta", "startapp", "yandex", "wortise")
        for (net in nets) {
            AdConfig.adNetwork = net
            // A null position consults no position flag, and each network adds one view.
            ads.showBannerAd(box, null)
        }
        assertEquals(nets.size, box.childCount)
        // Index 4 is the "meta" entry, which builds an AdView whose request carries
        // FacebookMediationAdapter extras.
        assertTrue((box.getChildAt(4) as AdView).request!!.networkExtras.containsKey(FacebookMediationAdapter::class.java))
        box.removeAllViews()
        AdConfig.isBannerHome = false; AdConfig.isBannerPostDetails = true
        AdConfig.isBannerCategoryDetails = false; AdConfig.isBannerSearch = true
        // The network is wortise from the loop. Each position adds a view only when its flag is
        // on, and the counts are cumulative: 0, 1, 1, 2.
        val n = listOf("banner_home", "post_details", "category_details", "search_page").map { ads.showBannerAd(box, it); box.childCount }
        assertEquals(listOf(0, 1, 1, 2), n)
        online(false)
        // Offline, no view is added.
        ads.showBannerAd(box, null)
        assertEquals(2, box.childCount)
    }

    @Test
    fun interstitialCountsIntervalAndClicksOnce() {
        AdConfig.adNetwork = "admob"
        // With interval 2, the click callback still fires on every call and the counter rises each
        // time.
        AdConfig.interstitialInterval = 2
        for (n in 1..4) {
            ads.showInterstitialAd(n, "live")
            assertEquals(n, clicks.size)
        }
        assertEquals(4, AdConfig.adCount)
        // A subscribed user leaves the counter unchanged but still gets the click.
        prefs().edit().putBoolean("isSubscribed", true).commit()
        ads.showInterstitialAd(5, "live")
        assertEquals(4, AdConfig.adCount)
        assertEquals(5, clicks.size)
    }

    @Test
    fun interstitialEveryNetworkShowsOrLoadsThenClicksOnce() {
        // "none" covers a value that matches no network.
        for (net in listOf("ironsource", "startapp", "applovin", "unity", "admob", "yandex", "meta", "wortise", "none")) {
            AdConfig.adNetwork = net
            clicks.clear()
            clearAds()
            // With nothing ready, the first call still clicks once and starts a load.
            ads.showInterstitialAd(1, net)
            assertEquals(net, 1, clicks.size)
            // Marks whichever slots exist as ready so the second call shows an ad; that click may
            // be posted, hence idle().
            IronSource.interstitialReady = true
            AdLoader.startAppInterstitial?.isReady = true
            FullscreenAdLoader.maxInterstitialAd?.isReady = true
            FullscreenAdLoader.wortiseInterstitial?.isAvailable = true
            ads.showInterstitialAd(2, net)
            idle()
            // Exactly one click per call, in call order, tagged with position and network.
            assertEquals(net, listOf("1:$net", "2:$net"), clicks)
        }
    }

    @Test
    fun sessionValuesRoundTripWithTheStoredKey() {
        // A fresh delegate decrypts what another one encrypted, so the key is stored rather than
        // held per instance.
        val enc = TaggedDelegate(act).encryptSafe("Google")
        assertNotEquals("Google", enc)
        assertEquals("Google", TaggedDelegate(act).decryptSafe(enc))
        // Undecryptable input gives the string "null" instead of throwing.
        assertEquals("null", TaggedDelegate(act).decryptSafe("bad"))
    }
}
