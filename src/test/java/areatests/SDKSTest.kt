/*
 * Runs task, holder and dispatcher classes under Robolectric and checks what they pass to the
 * callbacks. Most tests give the code under test a listener that appends to `seen`. `check` then
 * compares the recorded values, joined by spaces and in run order, against an expected string.
 * Some tests change shared static state (`gc_2.listener`, `Store.listener`, the `CU` fields), so
 * they set it first and clear it again before returning. Other tests inspect the objects they
 * built and need no listener.
 */
package areatests

import android.content.*
import android.net.Uri
import android.os.*
import app.adcache.AdCache
import app.adload.AdLoadContext
import app.ads.AdRequestInfo
import app.ads.interstitial.InterstitialAdHolder as IA
import app.ads.rewarded.*
import app.ads.rewardedinterstitial.*
import app.analyticsbridge.AnalyticsBridge
import app.core.TaggedDelegate as TD
import app.holder2.MultiTypeHolder as MH
import app.notify.dispatch.CallbackDispatcher as CD
import app.util.SharedHelpers.Companion.addWatermarkExtra
import app.utils.CommonUtils as CU
import com.adcolony.sdk.*
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration as MAC
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.android.gms.tasks.*
import com.google.android.recaptcha.*
import com.google.firebase.auth.*
import com.google.firebase.auth.internal.*
import com.google.firebase.inappmessaging.*
import com.inmobi.ads.controllers.*
import com.inmobi.media.*
import com.inmobi.sdk.SdkInitializationListener as SIL
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import messages.InAppController as IAC
import messagemodel.TriggeredMessage as TM
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowActivityManager
import push.*
import task.*
import task.MultiTypeTask as MT
import java.io.*
import java.lang.ref.WeakReference
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class SDKSTest {
    // Everything the callbacks record goes here. Order matters because tests compare the whole
    // sequence. Only `check` clears it, so tests that assert on `seen` directly start from an
    // empty list.
    private val seen = ArrayList<Any?>()
    // Keeps only the first callback argument and drops the second.
    private val l = AdEventListener { e, _ -> seen += e }
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    // Maps each code to a Runnable and returns an array for spreading into `check`. For example,
    // `r(0, 1, 7) { DispatchTask(d, it) }` gives three tasks with codes 0, 1 and 7.
    private fun r(vararg k: Int, f: (Int) -> Runnable) = k.map(f).toTypedArray()

    // Runs the tasks in the order given. A task that records nothing adds nothing to the joined
    // string.
    private fun check(names: String, vararg t: Runnable) {
        seen.clear(); t.forEach { it.run() }; assertEquals(names, seen.joinToString(" "))
    }

    @Test
    fun controllerTasks() {
        val d = d_2(l); val e = e_2(l)
        // Reading the expected string against the runs: DispatchTask codes 0, 1 and 7 give
        // dismissed, impression and leftApp. MetaDispatchTask codes 0 and 3 give displayed and
        // loaded.
        check("dismissed impression leftApp displayed loaded", *r(0, 1, 7) { DispatchTask(d, it) }, *r(0, 3) { MetaDispatchTask(d, null, it) })
        // SimpleTask accepts the negative code -1 and maps it to leftApp. MapTask codes 0 and 1
        // give clicked and rewarded. StatusTask codes 0 and 2 give the two failure events.
        check("dismissed impression leftApp clicked rewarded loadFailed payloadFailed", *r(0, 1, -1) { SimpleTask(e, it) },
            *r(0, 1) { MapTask(e, mapOf(1 to 1), it) }, *r(0, 2) { StatusTask(e, null, it) })
        // The same codes 0 and 1 map to different events in the two task types: displayed/loaded
        // and fetched/loaded.
        check("displayed loaded fetched loaded", *r(0, 1) { MetaInfoControllerTask(c_2(l), null, it) }, *r(0, 1) { MetaInfoTask(b_2(l), null, it) })
        // `cb` stays strongly reachable through the local, so `w` cannot be cleared while the test
        // runs.
        val a = com.inmobi.ads.controllers.a_2(l); val cb = cb_2(l); val w = WeakReference<Any>(cb)
        // The last three runs use a live weak reference, a reference holding null, and the live
        // one again with code 1. Between them they record willDisplay, displayFailed and
        // dismissed.
        check("dismissed displayed impression fetched loaded willDisplay displayFailed dismissed", *r(0, 1, 5) { ListenerActionTask(a, it) },
            *r(0, -3) { ListenerTask(a, cb, it) }, WeakListenerTask(a, w, 0), WeakListenerTask(a, WeakReference<Any>(null), 0), WeakListenerTask(a, w, 1))
    }

    @Test
    fun inMobiKinds() {
        val e = e_2(l)
        // The listener sits on a shared field, so it is assigned before the runs and nulled at the
        // end of the test.
        gc_2.listener = l
        // Codes 0–4 on the same target give audio, loaded, payload, size and log. Code 18 records
        // event and value concatenated: "appExit" plus the exit reason 6 set on the builder makes
        // "appExit6".
        check("audio loaded payload size log tracker markup ping asset render queued response click cached appExit6 timer bridge session viewability",
            *r(0, 1, 2, 3, 4) { MT(it, e, null) }, MT(8, g_2(l), ""), MT(9, cb_2(l), ""), MT(10, "ping", null), MT(11, f2_2(l), null),
            MT(12, h6_2(l), null), MT(13, null, h8_2(l)), MT(14, ib_2(l), null), MT(15, z8(l), null), MT(16, k6(l), null),
            MT(18, s0_2 { e, v -> seen += "$e$v" }, ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setReason(6).build()),
            MT(19, z1(l), t7_2()), MT(20, tc(l), null), MT(21, z6(l), ctx), MT(22, z7_2(l), null))
        gc_2.listener = null
    }

    @Test
    fun otherSdkKinds() {
        // 24 dp converted to pixels; code 17 must turn the top inset back into dp and get exactly
        // 24.
        val top = (24 * ctx.resources.displayMetrics.density).toInt()
        MT(17, android.view.WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(0, top, 0, 0)).build(), ctx).run()
        assertEquals(24, o3_2.safeAreaTopDp)
        // `err` is compared by identity later, so the same instance must reach the callback.
        Store.listener = Store.Listener { id, data -> seen += "$id:$data" }; val err = object : IronSourceError {}
        val r = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { seen += i.action } }; val ih = receiver.IntentHandler(ctx, r)
        // The first SIL records its argument itself, which prints "null" when the argument is
        // null. The second records the message "bad". Code 23 joins its two arguments as
        // "7:bought". Codes 99 and -1 both forward the intent to the receiver.
        check("null bad 7:bought true a.b c.d", MT(25, SIL { seen += it }, null), MT(25, SIL { seen += it?.message }, "bad"),
            MT(23, 7, "bought"), MT(28, LevelPlayNativeAd { _, e -> seen += e === err }, err),
            MT(99, ih, Intent("a.b")), MT(-1, ih, Intent("c.d")))
        Store.listener = null
    }

    @Test
    fun managerAndSessions() {
        // Clears the static context and manager so the test starts from an uninitialized state.
        CU.appContext = null; CU.adManager = null
        // With no manager stored, each read of `manager` builds a new instance.
        assertTrue(CU.manager !== CU.manager && !CU.isContextSet() && !CU.isManagerInitialized())
        // Writes the app info JSON file that the new manager reads its app id from.
        val f = File(ctx.filesDir, "adc3/AppInfo").apply { parentFile!!.mkdirs(); writeText("{\"appId\":\"a7\"}") }
        CU.appContext = ctx
        val m = CU.manager; val reg = m.o(); val w = object : w1_2 {}
        // Once the context is set, `manager` is cached and its options carry the app id "a7" taken
        // from the file.
        assertTrue(CU.isContextSet() && CU.isManagerInitialized() && m === CU.manager && m.options!!.b.getString("app_id") == "a7")
        // Each session records its id before running the base stop logic.
        for (id in listOf("a", "b", "c")) reg.a[id] = object : w0_2(id, reg) { override fun s() { seen += id; super.s() } }
        CU.stopAllSessions()
        CU.addListener("ev", w); CU.addListener("ev", w); CU.addListenerForKey("key", w)
        // Sessions stop in reverse order c, b, a and the registry ends empty. Adding the same
        // listener twice keeps both entries.
        assertTrue(seen == listOf("c", "b", "a") && reg.a.isEmpty() && reg.c["ev"] == listOf(w, w) && reg.c["key"] == listOf(w))
        CU.adManager = null; f.delete()
        // Without the file, a freshly built manager has no value in `options.a`.
        assertNull(CU.manager.options!!.a)
    }

    @Test
    fun updateCoppaFlag() {
        // Builds a settings object with the given flags, applies it, and reads back the global
        // `coppaRequired`.
        fun coppa(vararg kv: Pair<String, Boolean>) = p_2().let { o -> kv.forEach { o.b.put(it.first, it.second) }; CU.updateCoppaFlag(o); CU.coppaRequired }
        val cd = "is_child_directed" to true; val cr = "coppa_required"
        // Child-directed alone gives true. An explicit coppa_required then decides. coppa_required
        // true without child-directed gives false.
        assertEquals(listOf(true, false, true, false), listOf(coppa(cd), coppa(cd, cr to false), coppa(cd, cr to true), coppa(cr to true)))
    }

    @Test
    fun utilHelpers() {
        // Only two entries come back: the second input is dropped, so the TOTP entry built from
        // the third lands at index 1.
        val list = CU.toMultiFactorInfoList(listOf(zzags("u", "P", 1, "+1", null), zzags("u", null, 3, null, null), zzags("u", null, 2, "", "k")))
        assertTrue((list[0] as PhoneMultiFactorInfo).phoneNumber == "+1" && (list[1] as TotpMultiFactorInfo).totpInfo == "k" && list.size == 2)
        assertTrue(CU.toMultiFactorInfo(null) == null && CU.toMultiFactorInfoList(null).isEmpty())
        val t = "InstallReferrerClient"
        // Nulling the stream stops echoing to stdout. Until verbose (2) is loggable for the tag,
        // v1 is discarded while the warning w1 is kept.
        ShadowLog.stream = null; CU.logVerbose("v1"); CU.logWarning("w1"); ShadowLog.setLoggable(t, 2); CU.logVerbose("v2")
        assertEquals(listOf("w1", "v2"), ShadowLog.getLogsForTag(t).map { it.msg })
        val req = PAGRequest().apply { extraInfo = hashMapOf("k" to 1) }; val bare = PAGRequest()
        // An empty first argument, or a configuration with no watermark, leaves the request
        // untouched.
        addWatermarkExtra(req, "o", MAC("wm")); addWatermarkExtra(bare, "", MAC("wm")); addWatermarkExtra(bare, "o", MAC(null))
        // The watermark is merged into an existing extras map; a request without one stays null.
        assertTrue(req.extraInfo == mapOf("k" to 1, "admob_watermark" to "wm") && bare.extraInfo == null)
    }

    // Builds a load context for the given ad unit id with the loaded ad already attached.
    private fun load(c: AdCache, id: String, ad: adformats.LoadedAd) = AdLoadContext(c, AdRequestInfo(id)).apply { loadedAd = ad }

    @Test
    fun onAdLoaded() {
        val c = AdCache(); val ad = IA()
        TD(load(c, "u1", RewardedAdHolder()), 4).onAdLoaded()
        TD(load(c, "u2", RewardedInterstitialAdHolder()), 13).onAdLoaded()
        // A second load for "u1" replaces the rewarded holder stored by code 4.
        TD(load(c, "u1", IA()), 0).onAdLoaded()
        MH(load(c, "u3", ad), 0).onAdLoaded()
        assertTrue(c.entries["u1"] is IA && c.entries["u2"] is RewardedInterstitialAdHolder && c.entries["u3"] === ad)
    }

    @Test
    fun rewardAndAnalytics() {
        TD(RewardedShowCallback { seen += "r" }, 11).onUserEarnedReward(RewardItem(1, ""))
        TD(RewardedInterstitialShowCallback { seen += "ri" }, 3).onUserEarnedReward(RewardItem(1, ""))
        val b = AnalyticsBridge(AnalyticsBridge.Connector()); val p = object : app.providers.ProviderHandle {}
        TD(b, 0).subscribeAnalytics(p)
        // The single registered listener must carry the subscriber `p` and also be the bridge's
        // stored registration.
        assertTrue(b.connector.listeners.single().let { it.payload === p && it === b.registration } && seen == listOf("r", "ri"))
    }

    @Test
    fun multiTypeHolderJobs() {
        val rf = token.TokenRefresher(Handler(Looper.getMainLooper())) { }
        val h = MH(androidx.work.q_2(rf), 0)
        // Each network failure doubles the delay from 30 s and stops at 960 s, as the expected
        // list shows.
        repeat(7) { h.onFailure(net.NetworkException("")); seen += rf.retryDelaySeconds }
        assertEquals(listOf(30L, 60L, 120L, 240L, 480L, 960L, 960L), seen)
        val t0 = System.currentTimeMillis(); rf.retryDelaySeconds = 45
        h.onFailure(net.NetworkException("")); h.onFailure(IllegalStateException())
        // After the two failures the delay is back at 30 s, and the next refresh is at least 30 s
        // after `t0`.
        assertTrue(rf.retryDelaySeconds == 30L && rf.nextRefreshMillis >= t0 + 30_000)
        val z = zzad()
        // A single-argument holder keeps the exact instance it was given.
        assertSame(z, MH(z).value)
        val act = RecaptchaAction(); val rc = MH(act, 0); val other = IOException()
        // On a successful client task, the action is executed and its result is returned.
        assertEquals("$act", rc.then(Tasks.forResult(RecaptchaTasksClient { Tasks.forResult("$it") })).result)
        // A config-fetch failure turns into an empty string result, while any other exception
        // passes through unchanged.
        assertEquals("", rc.then(Tasks.forException(token.ConfigFetchException(""))).result)
        assertSame(other, rc.then(Tasks.forException(other)).exception)
    }

    @Test
    fun inAppCastAndErrors() {
        val f = IAC.CallbacksFactory(null, null, null, null, null, 5, null)
        // With no display set, accepting a message records nothing.
        CD(IAC(null, f), 0).accept(TM("m0", ""))
        // The rate limit recorded here is the 5 passed to the factory.
        val disp = IAC.Display { m, cb -> seen += m; seen += cb.campaignId; seen += cb.rateLimit }
        CD(IAC(disp, f), 0).accept(TM("m1", "c1"))
        // Resolves each requested type to the first of `disp` and `f` that is an instance of it.
        val k = object : k3_2 { override fun <T> a(type: Class<T>): T? = type.cast(listOf(disp, f).first(type::isInstance)) }
        assertSame(disp, (CD(FirebaseInAppMessagingRegistrar(), 0).create(k) as IAC).display)
        val cd = CD(cast.CastHelper { seen += "shown" }, 0)
        // Only one "shown" is expected across states 1 and 4. A helper built with a null callback
        // must not fail.
        cd.onCastStateChanged(1); cd.onCastStateChanged(4); CD(cast.CastHelper(null), 0).onCastStateChanged(2)
        val ec = errors.ErrorCollector { seen += it }; val e = Exception()
        CD(ec, 0).onFailure(e)
        assertTrue(seen == listOf("m1", "c1", 5, "shown", e) && ec.errors == listOf(e))
    }

    @Test
    fun onCompleteKinds() {
        val done = Tasks.forResult<Any?>(null); val intent = Intent("push"); val src = TaskCompletionSource<Any?>()
        val future = Executors.newSingleThreadScheduledExecutor().schedule({ }, 1, TimeUnit.HOURS)
        val lock = ctx.getSystemService(PowerManager::class.java)!!.newWakeLock(1, "t").apply { acquire() }
        IntentCompletion.locks[7] = lock; intent.putExtra(IntentCompletion.EXTRA_ID, 7)
        // Code 8 releases the wake lock whose id is stored in the intent extra. Code 9 completes
        // `src`, and code 0 cancels the future.
        CD(intent, 8).onComplete(done); CD(TaskHolder(src), 9).onComplete(done); CD(future, 0).onComplete(done)
        assertTrue(!lock.isHeld && src.task.isSuccessful && future.isCancelled)
    }

    @Test
    fun thenReadsBundle() {
        val d = CD(androidx.appcompat.widget.x_2(), 0)
        // Turns the IOException thrown for a bundle into "!" plus its message, so results and
        // errors fit in one list.
        fun msg(b: Bundle?) = try { d.then(Tasks.forResult(b)) } catch (e: IOException) { "!" + e.message }
        val got = listOf("registration_id", "unregistered", "error", "x", "error").zip(listOf("tok", "yes", "RST", "", "BUSY"))
            .map { msg(Bundle().apply { putString(it.first, it.second) }) } + msg(null)
        // "RST" maps to INSTANCE_ID_RESET. A bundle with none of the known keys, or a null bundle,
        // maps to SERVICE_NOT_AVAILABLE. Any other error string becomes the message as is.
        assertEquals(listOf("tok", "yes", "!INSTANCE_ID_RESET", "!SERVICE_NOT_AVAILABLE", "!BUSY", "!SERVICE_NOT_AVAILABLE"), got)
        assertThrows(IOException::class.java) { d.then(Tasks.forException(IOException())) }
    }

    @Test
    fun signInLinkOpens() {
        val a = Robolectric.buildActivity(GenericIdpActivity::class.java).create().get(); val pm = shadowOf(a.packageManager)
        // Runs the completion with an empty URI and returns whatever activity it started, if any.
        fun open() = app.holder.MultiHolder(0, "id", a).onComplete(Tasks.forResult(Uri.EMPTY)).let { shadowOf(a).nextStartedActivity }
        // With nothing able to view the link, no activity starts and the calling activity
        // finishes.
        assertTrue(open() == null && a.isFinishing)
        ComponentName("b", "V").let { pm.addActivityIfNotPresent(it); pm.addIntentFilterForActivity(it, IntentFilter(Intent.ACTION_VIEW)) }
        // Once a VIEW handler exists, the started intent carries the application id passed to the
        // holder.
        assertEquals("id", open().getStringExtra("com.android.browser.application_id"))
        ComponentName("b", "T").let { pm.addServiceIfNotPresent(it); pm.addIntentFilterForService(it, IntentFilter("android.support.customtabs.action.CustomTabsService")) }
        // If a custom tabs service is also installed, the intent carries a custom tabs session
        // extra.
        assertTrue(open().hasExtra("android.support.customtabs.extra.SESSION"))
    }
}
