/*
 * Runs the app's screens under Robolectric against a local API server. setUp registers a keystore
 * provider when none is present, starts the server, points AppConfig at its URL, and turns ads and
 * rewards off. tearDown stops the server and restores the ad network, the ads flag and the credit
 * cost, because these settings live in global objects shared between cases. Asynchronous loads are
 * awaited with waitFor, which drains the main looper between checks. Cases drive the home adapter,
 * the callback dispatcher and the reward listeners, then assert on started intents, toasts and
 * stored credit.
 */
package areatests

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import apiserver.ApiServer
import app.holder.RewardCallback
import app.holder.RewardListener
import app.notify.dispatch.CallbackDispatcher
import com.android.keystore.AndroidKeyStoreProvider
import com.google.android.ump.UserMessagingPlatform
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK
import com.televizyo.app.R
import com.televizyo.app.activity.MainActivity
import config.AdConfig
import config.AppConfig
import credits.CreditHolder
import fragment.ItemListFragment
import home.HomeAdapter
import loader.AdMobRewardedLoader
import model.CategoryItem
import model.HomeSection
import model.LiveEvent
import model.LiveItem
import nemosofts.online.live.activity.PostIDActivity
import nemosofts.online.live.activity.VideoDetailsActivity
import nemosofts.online.live.utils.player.CustomPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import task.MultiTypeTask
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class SCREENSTest {
    /**
     * Started fresh in every setUp and stopped in tearDown.
     */
    private lateinit var server: ApiServer
    /**
     * Records each home adapter click as position:item.
     */
    private val clicks = ArrayList<String>()
    /**
     * The ad network read when the instance is built, restored after each case.
     */
    private val network = AdConfig.adNetwork

    @Before
    fun setUp() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        server = ApiServer().start()
        AppConfig.apiUrl = server.url
        AdConfig.isAdsEnabled = false
        AdConfig.isRewardEnabled = false
    }

    @After
    fun tearDown() {
        server.stop()
        AdConfig.adNetwork = network
        AdConfig.isAdsEnabled = false
        AppConfig.creditCost = 1
    }

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms each round. That
     * allows about 3 s of wall time before it fails.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    // The launcher, online so that its banner can show.
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).also { c ->
        val cm = c.get().getSystemService(ConnectivityManager::class.java)!!
        // The active network gets the internet capability before setup(), so the activity finds
        // itself online when it is created.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }.setup().get()
        .also { m -> waitFor { home(m).count > 0 } }

    /**
     * The home list's adapter; the !! fails at once if the layout has no lv_home.
     */
    private fun home(m: Activity) = m.findViewById<ListView>(R.id.lv_home)!!.adapter as HomeAdapter

    /**
     * Clicks the given child of the row built for a section; callers pick the child index to reach
     * one kind of entry.
     */
    private fun tap(adapter: HomeAdapter, section: Int, child: Int) =
        (adapter.getView(section, null, null) as ViewGroup).getChildAt(child).performClick()

    /**
     * One section with two live items, one category and one live event. Its click handler records
     * into clicks instead of navigating.
     */
    private fun adapter(activity: Activity) = HomeAdapter(
        activity,
        listOf(HomeSection("S", listOf(LiveItem("7", "A"), LiveItem("8", "B")),
            listOf(CategoryItem("c9", "Cat")), listOf(LiveEvent("e5", "Ev")))),
        CreditHolder(activity)
    ) { p, item -> clicks.add("$p:$item") }

    /**
     * Pops the next started intent, so each call sees a new one, or null once none remain.
     */
    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /**
     * openSelectedItem picks what to open from the label and from the position within that kind's
     * list.
     */
    @Test
    fun openSelectedItem_opensEachKindAndIgnoresOthers() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val d = CallbackDispatcher(adapter(a), 0)
        // Position 1 among the live items is B, so its id 8 is sent as post_id.
        d.openSelectedItem(1, a.getString(R.string.live))
        started(a)!!.let { assertEquals(VideoDetailsActivity::class.java.name, it.component!!.className); assertEquals("8", it.getStringExtra("post_id")) }
        d.openSelectedItem(0, a.getString(R.string.categories))
        started(a)!!.let {
            assertEquals(PostIDActivity::class.java.name, it.component!!.className)
            // A category opens the list page with its page type, id and name.
            assertEquals(listOf("Categories", "c9", "Cat"), listOf("page_type", "id", "name").map(it::getStringExtra))
        }
        d.openSelectedItem(0, a.getString(R.string.live_event))
        assertEquals("e5", started(a)!!.getStringExtra("post_id"))
        // An unknown label starts nothing.
        d.openSelectedItem(0, "Nothing")
        assertNull(started(a))
    }

    /**
     * With the cost set to 2, a successful reward opens the item and spends 2 credits from 0. A
     * failed reward spends nothing.
     */
    @Test
    fun homeCredit_spendsAndOpens_orFails() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = adapter(a)
        AppConfig.creditCost = 2
        CallbackDispatcher(RewardCallback(adapter), 1).onCreditResult(0, true)
        assertEquals(listOf("0:Live"), clicks)
        assertEquals("Your Total Credit (-2)", ShadowToast.getTextOfLatestToast())
        assertEquals(-2, CreditHolder(a).getTotalCredit())
        // A failed reward shows Display Failed and leaves the total at -2.
        RewardListener(adapter).onReward(0, false)
        assertEquals("Display Failed", ShadowToast.getTextOfLatestToast())
        assertEquals(-2, adapter.credits.getTotalCredit())
        RewardListener(adapter).onReward(0, true)
        // A second success spends another 2, so the total reaches -4.
        assertEquals("Your Total Credit (-4)", ShadowToast.getTextOfLatestToast())
    }

    /**
     * For each tab on the main screen, a reward on the first list item opens the page that kind
     * leads to and spends the default cost of 1.
     */
    @Test
    fun listScreenCredit_eachKindOpensItsItem() {
        val m = main()
        for ((tab, opens) in listOf(R.id.btn_categories to PostIDActivity::class.java, R.id.btn_playlists to VideoDetailsActivity::class.java,
            R.id.btn_m3u to VideoDetailsActivity::class.java, R.id.btn_pc to VideoDetailsActivity::class.java)) {
            m.findViewById<View>(tab)!!.performClick()
            val f = m.fragmentManager.findFragmentById(R.id.fl_content) as ItemListFragment
            // Lists load from the server asynchronously, so the loop waits for items before
            // granting the reward.
            waitFor { f.items.isNotEmpty() }
            val before = f.credits.getTotalCredit()
            f.rewardListener().onReward(0, true)
            assertEquals(opens.name, started(m)!!.component!!.className)
            assertEquals("Your Total Credit (${before - 1})", ShadowToast.getTextOfLatestToast())
            f.rewardListener().onReward(0, false)
            assertEquals("Display Failed", ShadowToast.getTextOfLatestToast())
        }
    }

    /**
     * With ads and rewards off, the live entry shows Display Failed and opens nothing, while the
     * category entry goes straight through.
     */
    @Test
    fun homeLiveTap_goesThroughTheRewardedAd() {
        val adapter = adapter(Robolectric.buildActivity(Activity::class.java).setup().get())
        tap(adapter, 0, 2)
        assertEquals("Display Failed", ShadowToast.getTextOfLatestToast())
        assertTrue(clicks.isEmpty())
        tap(adapter, 0, 3)
        assertEquals(listOf("0:Categories"), clicks)
    }

    /**
     * With rewarded ads on and no ad loaded, the first watch fails. The second one opens the
     * channel and spends one credit.
     */
    @Test
    fun homeLiveTap_inAnotherSection_opensThatChannelOnceRewarded() {
        AdConfig.isAdsEnabled = true; AdConfig.isRewardEnabled = true; AdConfig.adNetwork = "admob"
        AdMobRewardedLoader.rewardedAd = null
        val m = main()
        UserMessagingPlatform.getConsentInformation(m).consentStatus = 0
        // Clicks the button on the latest bottom sheet dialog, which the tap opened.
        val watch = { (ShadowDialog.getLatestDialog() as w8.BottomSheetDialog).findViewById<View>(R.id.btn_bottom_logout)!!.performClick() }
        tap(home(m), 1, 1); watch()
        assertEquals("Display Failed", ShadowToast.getTextOfLatestToast())
        tap(home(m), 1, 1); watch()
        assertEquals("3", started(m)!!.getStringExtra("post_id"))
        assertEquals("Your Total Credit (-1)", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Opens the list page for a page type and an optional id.
     */
    private fun page(type: String, id: String? = null) = Robolectric.buildActivity(
        PostIDActivity::class.java,
        Intent().putExtra("page_type", type).putExtra("id", id)
    ).setup().get()

    /**
     * The titles currently held by the page's list adapter.
     */
    private fun titles(p: Activity) = p.findViewById<ListView>(R.id.lv_items)!!.adapter.let { a -> (0 until a.count).map { a.getItem(it) } }

    /**
     * The refresh task hides the empty icon and shows progress at once, then refills the list from
     * the server.
     */
    @Test
    fun refresh_showsProgress_andFetchesThePage() {
        val p = page("Categories", "c1")
        waitFor { titles(p).isNotEmpty() }
        (p.findViewById<ListView>(R.id.lv_items)!!.adapter as ArrayAdapter<*>).clear()
        p.findViewById<View>(R.id.iv_empty)!!.visibility = View.VISIBLE
        MultiTypeTask(26, p, p.window.decorView).run()
        assertEquals(View.GONE, p.findViewById<View>(R.id.iv_empty)!!.visibility)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.pb_empty)!!.visibility)
        waitFor { titles(p).isNotEmpty() }
        assertEquals(listOf("News 24", "Kids TV"), titles(p))
        assertEquals(View.GONE, p.findViewById<View>(R.id.iv_empty)!!.visibility)
    }

    /**
     * A favourites page needs a login. Without one it shows a prompt; after a login is saved and
     * islogged is set, refresh fetches that user's list.
     */
    @Test
    fun refresh_favouriteWithoutLogin_showsPrompt_andWithLoginFetches() {
        val p = page("Favourite")
        assertTrue(p.loginPrompt.isShowing)
        p.loginPrompt.dismiss()
        p.spHelper.saveLogin("u1", "U", "u@x", "", "", "", "", true, "", "Normal")
        // The islogged flag is written directly, in addition to saveLogin, before refreshing.
        p.spHelper.editor.putBoolean("islogged", true).apply()
        MultiTypeTask(26, p, p.window.decorView).run()
        waitFor { titles(p).isNotEmpty() }
        assertEquals(listOf("News 24", "Music Live"), titles(p))
    }

    /**
     * The video page's artwork comes from the server, and the task then replaces it with a given
     * bitmap.
     */
    @Test
    fun artwork_fromTheVideoPage_andAppliedToPlayerView() {
        val v = Robolectric.buildActivity(VideoDetailsActivity::class.java, Intent().putExtra("post_id", "1")).setup().get()
        // the page's own load shows the channel's artwork from the server
        val player = v.findViewById<CustomPlayerView>(R.id.player_view)!!
        waitFor { player.artwork.drawable != null }
        assertEquals(View.VISIBLE, player.artwork.visibility)
        assertEquals("News 24", v.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The task sets the bitmap as the player's artwork drawable.
        MultiTypeTask(24, player, bitmap).run()
        assertEquals(bitmap, (player.artwork.drawable as BitmapDrawable).bitmap)
    }

    /**
     * With one ad network and home banners on, launching starts that network's SDK with the
     * configured app id, adds a banner and shows the home sections.
     */
    @Test
    fun launcher_startsAdsAndBanner_showsHome_andTapReachesOpenSelectedItem() {
        AdConfig.isAdsEnabled = true; AdConfig.isBannerHome = true; AdConfig.isInterstitialEnabled = false
        // appId is cleared first, so the later assertion proves the launch set it.
        AdConfig.adNetwork = "startapp"; AdConfig.startAppId = "sa1"; StartAppSDK.appId = null
        val m = main()
        assertEquals("sa1", StartAppSDK.appId)
        assertTrue(m.findViewById<ViewGroup>(R.id.ll_adView)!!.getChildAt(0) is Banner)
        assertEquals(listOf("Featured", "More channels"), home(m).sections.map { it.title })
        // The category entry of the first section opens the list page for c1.
        tap(home(m), 0, 3)
        val i = started(m)!!
        assertEquals(PostIDActivity::class.java.name, i.component!!.className)
        assertEquals("c1", i.getStringExtra("id"))
    }
}
