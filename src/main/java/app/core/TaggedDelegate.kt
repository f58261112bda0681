/*
 * Acts as one multi-role callback object: the integer kind chooses the role and the untyped target
 * holds the object that role works on, and each method casts target to the type it needs. The
 * constructors set both fields; the Context constructor loads or creates the AES key under alias
 * "onlineenc", which encryptSafe and decryptSafe later use. Most callbacks pass their event
 * straight on to the target. Rx events go to a ForwardingObserver's downstream, profile-install
 * results go to a ProfileInstallReceiver, and loaded ads go into a cache map. Audio events are
 * posted on a renderer's event handler, and byte reads come from an InputBuffer and update its
 * CRC. A method called on an object built for a different role fails with a cast exception.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import app.accessibility.ViewCommand
import app.adload.AdLoadContext
import app.ads.AdLoadCallback
import app.ads.interstitial.InterstitialAdHolder
import app.ads.rewarded.RewardedAdHolder
import app.ads.rewarded.RewardedShowCallback
import app.ads.rewardedinterstitial.RewardedInterstitialAdHolder
import app.ads.rewardedinterstitial.RewardedInterstitialShowCallback
import app.analytics.ProviderHandler
import app.analyticsbridge.AnalyticsBridge
import app.audio.CodecAudioRenderer
import app.audio.CountersEventRunnable
import app.audio.ErrorEventRunnable
import app.base.Checks
import app.common.SharedUtils
import app.crypto.CipherHelper
import app.crypto.KeyStoreHelper
import app.decoder.DecoderStats
import app.div.BorderSpec
import app.divviews.BorderHolderView
import app.expressions.ExpressionResolver
import app.holder2.ChannelCore
import app.holder2.InputBuffer
import app.holder2.TransportListener
import app.listeners.TaggedListener
import app.media.MediaRange
import app.profile.ProfileInstallCallback
import app.providers.ProviderHandle
import app.results.ResultValue
import app.rpc.CallStatus
import app.rpc.TransportAttributes
import app.rx.Cancellable
import app.rxcore.ResultConsumer
import app.rxcore.ResultObserver
import app.rxhelpers.CancelHelper
import app.rxops.ForwardingObserver
import app.segments.SegmentIndex
import app.selection.CapabilityAwareSelector
import app.sink.ValueSink
import app.sink.ValueSinkImpl
import app.util.AppLog
import app.values.ValueObserver
import com.applovin.impl.dv
import com.applovin.impl.hv
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.televizyo.app.R
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import org.json.JSONArray

/**
 * Some methods branch on kind. onAdLoaded uses 4, 13 or any other value; onUserEarnedReward uses
 * 11 or other; the audio methods use 18 for the c_2 renderer and any other value for
 * CodecAudioRenderer.
 */
class TaggedDelegate(@JvmField val kind: Int, flag: Boolean) :
    ResultObserver,
    ProfileInstallCallback,
    AdLoadCallback,
    ValueObserver,
    ProviderHandler,
    OnUserEarnedRewardListener,
    ResultConsumer,
    ViewCommand,
    TransportListener,
    SegmentIndex {

    /**
     * This is the one object every role reads. It is public and mutable, so callers may assign it
     * directly, and its runtime type must match whichever methods are then called.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) : this(kind, false) {
        this.target = target
    }

    constructor(renderScript: RenderScript) : this(16, false) {
        target = renderScript
    }

    constructor(workDatabase: WorkDatabase) : this(9, false) {
        target = workDatabase
    }

    /**
     * Kind 7 starts with an empty JSONArray that getJsonArray returns. Every other kind starts
     * with an empty CopyOnWriteArrayList.
     */
    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            7 -> target = JSONArray()
            else -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * keyStatus decides the path. A result of 0 generates a new key, and any other result loads
     * the existing one. If a caught exception occurs on either path, target is left null.
     */
    constructor(context: Context) : this(2, false) {
        val keyStoreHelper = KeyStoreHelper(context)
        if (keyStatus(keyStoreHelper) == 0) {
            var key: SecretKey? = null
            // Below API 23 the key is made in software. It only survives restarts because it is
            // written into the file-based key store below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    val kg = KeyGenerator.getInstance("AES")
                    kg.init(256)
                    val secret = kg.generateKey()
                    val entry = KeyStore.SecretKeyEntry(secret)
                    val ks = keyStoreHelper.fileKeyStore()
                    val protection = KeyStore.PasswordProtection(null)
                    ks.setEntry("onlineenc", entry, protection)
                    // Saving the store to keyStoreFile is what lets keyStatus find the entry on
                    // the next construction. The use block closes the stream even if store throws.
                    FileOutputStream(keyStoreHelper.keyStoreFile).use { ks.store(it, keyStoreHelper.keyStorePassword) }
                    key = secret
                } catch (e: NoSuchAlgorithmException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: CertificateException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: KeyStoreException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: IOException) {
                    androidx.media3.session.legacy.b_2.x(e)
                }
            } else {
                try {
                    // On API 23 and later the key is generated inside AndroidKeyStore. generateKey
                    // also saves it there under the alias, so nothing is written by hand.
                    val kg = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    // The key may encrypt and decrypt. AndroidKeyStore only lets
                    // this key be used with the CBC mode and PKCS7 padding declared here.
                    val spec = KeyGenParameterSpec.Builder(
                        "onlineenc",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setKeySize(256)
                        .setBlockModes("CBC")
                        .setEncryptionPaddings("PKCS7Padding")
                        .build()
                    kg.init(spec)
                    key = kg.generateKey()
                } catch (e: NoSuchAlgorithmException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: NoSuchProviderException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: InvalidAlgorithmParameterException) {
                    androidx.media3.session.legacy.b_2.x(e)
                }
            }
            this.target = key
        } else {
            // The load reads from the same store the creation path writes to for this API level.
            // The nullable cast yields null when the alias has no key.
            var key: SecretKey? = null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    key = keyStoreHelper.fileKeyStore()
                        .getKey("onlineenc", null) as SecretKey?
                } catch (e: KeyStoreException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: CertificateException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: IOException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: NoSuchAlgorithmException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: UnrecoverableEntryException) {
                    androidx.media3.session.legacy.b_2.x(e)
                }
            } else {
                try {
                    key = keyStoreHelper.androidKeyStore()
                        .getKey("onlineenc", null) as SecretKey?
                } catch (e: KeyStoreException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: CertificateException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: IOException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: NoSuchAlgorithmException) {
                    androidx.media3.session.legacy.b_2.x(e)
                } catch (e: UnrecoverableEntryException) {
                    androidx.media3.session.legacy.b_2.x(e)
                }
            }
            this.target = key
        }
    }

    /**
     * The incoming Cancellable is handed to CancelHelper.setOnce together with the
     * ForwardingObserver held in target.
     */
    override fun onSubscribe(event: Cancellable?) {
        CancelHelper.setOnce(target as ForwardingObserver, event)
    }

    override fun adjustPosition(positionUs: Long): Long = 0

    /**
     * Each known code is mapped to its name. Code 9 and any unlisted code fall to (0, ""), so they
     * are debug-logged with an empty label. The original i, not the mapped value, is what reaches
     * setResultCode.
     */
    override fun onResultReceived(i: Int, serializable: Serializable?) {
        val (value, label) = when (i) {
            1 ->
                Pair(1, "RESULT_INSTALL_SUCCESS")
            2 ->
                Pair(2, "RESULT_ALREADY_INSTALLED")
            3 ->
                Pair(3, "RESULT_UNSUPPORTED_ART_VERSION")
            4 ->
                Pair(4, "RESULT_NOT_WRITABLE")
            5 ->
                Pair(5, "RESULT_DESIRED_FORMAT_UNSUPPORTED")
            6 ->
                Pair(6, "RESULT_BASELINE_PROFILE_NOT_FOUND")
            7 ->
                Pair(7, "RESULT_IO_EXCEPTION")
            8 ->
                Pair(8, "RESULT_PARSE_EXCEPTION")
            10 ->
                Pair(10, "RESULT_INSTALL_SKIP_FILE_SUCCESS")
            11 ->
                Pair(11, "RESULT_DELETE_SKIP_FILE_SUCCESS")
            else -> Pair(0, "")
        }

        // Codes 6, 7 and 8 are logged as errors with serializable cast to Throwable. For example,
        // i = 7 calls Log.e with "RESULT_IO_EXCEPTION" and then setResultCode(7).
        if (value == 6 ||
            value == 7 ||
            value == 8
        ) {
            Log.e("ProfileInstaller", label, serializable as Throwable?)
        } else {
            Log.d("ProfileInstaller", label)
        }

        (target as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * This returns its second argument unchanged. The sibling Long overrides below return fixed
     * values and ignore their inputs.
     */
    override fun adjustOffset(a: Long, b: Long): Long = b

    /**
     * The listener is wrapped as the payload of a kind-21 TaggedListener and registered with the
     * bridge's connector. The returned registration overwrites bridge.registration.
     */
    override fun subscribeAnalytics(listener: ProviderHandle?) {
        SharedUtils.logDebug("Subscribing to analytics events.")
        val bridge = target as AnalyticsBridge
        val connector = bridge.connector
        val sub = TaggedListener(21, false)
        sub.payload = listener
        bridge.registration = connector.register(sub)
    }

    override fun onValueChanged(value: Any?) {
        if (value as Long? != null) {
            target as ValueSink
        }
    }

    /**
     * This only asserts that the ChannelCore shutdown flag is already set and throws if it is not.
     * The cause argument is ignored.
     */
    override fun checkShutdown(cause: CallStatus?) {
        Checks.checkState("Channel must have been shut down", (target as ChannelCore).shutdown.get())
    }

    override fun adjustStart(a: Long, b: Long): Long = 0

    override fun transform(value: TransportAttributes?): TransportAttributes? = value

    /**
     * Returns the fixed value Long.MIN_VALUE + 1 regardless of a and b.
     */
    override fun adjustEnd(a: Long, b: Long): Long = Long.MIN_VALUE + 1

    /**
     * The position is ignored. Whatever MediaRange target holds, or null, is returned.
     */
    override fun getSampleStream(position: Long): MediaRange? = target as MediaRange?

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun reset() {}

    override fun adjustSkip(a: Long, b: Long): Long = 0

    /**
     * The boolean is passed on as the in-use state of the channel's delayedTransport, reported to
     * its inUseAggregator.
     */
    override fun setMuted(muted: Boolean) {
        (target as ChannelCore).inUseAggregator.updateObjectInUse((target as ChannelCore).delayedTransport, muted)
    }

    /**
     * The loaded ad is stored in the cache map under the request's ad unit id, replacing any
     * earlier entry for that id. Kind 4 expects a rewarded holder and kind 13 a
     * rewarded-interstitial holder; any other kind expects an interstitial holder, and a
     * mismatched holder fails the cast.
     */
    override fun onAdLoaded() {
        when (kind) {
            4 -> {
                val ad = target as AdLoadContext
                val container = ad.cache.entries
                val adUnitId = ad.request.adUnitId
                container[adUnitId] = ad.loadedAd as RewardedAdHolder
            }
            13 -> {
                val ad = target as AdLoadContext
                val container = ad.cache.entries
                val adUnitId = ad.request.adUnitId
                container[adUnitId] = ad.loadedAd as RewardedInterstitialAdHolder
            }
            else -> {
                val ad = target as AdLoadContext
                val container = ad.cache.entries
                val adUnitId = ad.request.adUnitId
                container[adUnitId] = ad.loadedAd as InterstitialAdHolder
            }
        }
    }

    /**
     * onComplete, onError and onSuccess each forward to the downstream of the ForwardingObserver
     * held in target, without changing the value passed.
     */
    override fun onComplete() {
        val delegate = target as ForwardingObserver
        delegate.downstream.onComplete()
    }

    override fun onError(e1: Throwable?) {
        val delegate = target as ForwardingObserver
        delegate.downstream.onError(e1)
    }

    override fun onSuccess(o: Any?) {
        val delegate = target as ForwardingObserver
        delegate.downstream.onSuccess(o)
    }

    /**
     * The RewardItem is not read. Kind 11 notifies the listener of a RewardedShowCallback, and any
     * other kind notifies the listener of a RewardedInterstitialShowCallback.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            11 -> {
                (target as RewardedShowCallback).listener.onUserEarnedReward()
            }
            else -> {
                (target as RewardedInterstitialShowCallback).listener.onUserEarnedReward()
            }
        }
    }

    override fun newInstance(a: Long): Long = 1

    /**
     * The drawer closes with animation only when DrawerLayout.o(view) holds and the lock mode is
     * not 2 (LOCK_MODE_LOCKED_OPEN). The return value tells whether a close was requested.
     */
    override fun closeIfOpen(view: View): Boolean {
        val drawer = target as DrawerLayout
        return if (DrawerLayout.o(view) && drawer.getDrawerLockMode(view) != 2) {
            drawer.closeDrawer(view, true)
            true
        } else {
            false
        }
    }

    /**
     * The nullable cast returns the kind-7 array, or null if target is null.
     */
    override fun getJsonArray(): Any? = target as JSONArray?

    override fun isJsonArray(value: Any): Boolean = value is JSONArray

    /**
     * The state check throws before anything changes if the channel was not shut down first. After
     * it, terminating is set, then the internals are shut down, and then termination is attempted.
     */
    override fun shutdown() {
        val channel = target as ChannelCore
        Checks.checkState("Channel must have been shut down", channel.shutdown.get())
        channel.terminating = true
        channel.shutdownInternals(false)
        ChannelCore.maybeTerminate(channel)
    }

    override fun onResult(value: ResultValue?) {
        target as ValueSinkImpl
    }

    override fun isReady(): Boolean = true

    override fun getLatency(): Long = 0

    override fun getPeriod(a: Long, b: Long): Long = 1

    // ================= Encryption with the "onlineenc" key =================

    fun decryptSafe(s: String): String {
        // Any exception, including a null key from a failed constructor, makes this return the
        // literal string "null" instead of throwing.
        try {
            return CipherHelper().decrypt(s, target as SecretKey)
        } catch (e: Exception) {
            return "null"
        }
    }

    /**
     * The key cast is outside the try. If encryption fails, the literal "null" is encrypted
     * instead, so decryptSafe later yields "null"; a failure in that fallback call propagates.
     */
    fun encryptSafe(s1: String): String {
        val key = this.target as SecretKey
        return try {
            CipherHelper().encrypt(s1, key)
        } catch (e: Exception) {
            CipherHelper().encrypt("null", key)
        }
    }

    // 1 when the "onlineenc" key already exists, 0 otherwise or on a key store error
    private fun keyStatus(keyStoreHelper: KeyStoreHelper): Int {
        // Below API 18 only the file store is checked, and from API 23 only AndroidKeyStore. On 18
        // to 22 AndroidKeyStore is checked first and the file store second. A null store counts as
        // no key.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return if (keyStoreHelper.fileKeyStore()?.isKeyEntry("onlineenc") == true) 1 else 0
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return if (keyStoreHelper.androidKeyStore()?.isKeyEntry("onlineenc") == true) 1 else 0
            }
            if (keyStoreHelper.androidKeyStore()?.isKeyEntry("onlineenc") == true) {
                return 1
            }
            // on API 18-22 the key may also be kept in the file-based store
            return if (keyStoreHelper.fileKeyStore()?.isKeyEntry("onlineenc") == true) 1 else 0
        } catch (e: KeyStoreException) {
            androidx.media3.session.legacy.b_2.x(e)
        } catch (e: CertificateException) {
            androidx.media3.session.legacy.b_2.x(e)
        } catch (e: IOException) {
            androidx.media3.session.legacy.b_2.x(e)
        } catch (e: NoSuchAlgorithmException) {
            androidx.media3.session.legacy.b_2.x(e)
        }
        // A caught key store error reports 0, so the constructor goes on to create a new key.
        return 0
    }

    // ================= Audio renderer / sink forwards =================

    fun onAudioSinkError(e1: Exception?) {
        // The error is always logged. The ErrorEventRunnable is posted only when the dispatcher
        // has a primary Handler; otherwise the event is dropped. Kind 18 reads the dispatcher from
        // field t of the c_2 target.
        when (kind) {
            18 -> {
                AppLog.error(
                    "DecoderAudioRenderer",
                    "Audio sink error",
                    e1
                )
                val renderer = target as androidx.media3.decoder.ffmpeg.c_2
                val eventDispatcher = renderer.t
                val main = eventDispatcher.primary as Handler?
                main?.post(ErrorEventRunnable(eventDispatcher, e1, 1))
            }
            else -> {
                AppLog.error(
                    "MediaCodecAudioRenderer",
                    "Audio sink error",
                    e1
                )
                val renderer = target as CodecAudioRenderer
                val eventDispatcher = renderer.eventDispatcher
                val main = eventDispatcher.primary as Handler?
                main?.post(ErrorEventRunnable(eventDispatcher, e1, 1))
            }
        }
    }

    /**
     * This posts a CountersEventRunnable with final argument 0. onDecoderReleased posts the same
     * runnable with 1, and nothing is sent when the handler is null.
     */
    fun onDecoderInitialized(counters: DecoderStats?) {
        when (kind) {
            18 -> {
                val renderer = target as androidx.media3.decoder.ffmpeg.c_2
                val eventDispatcher = renderer.t
                val main = eventDispatcher.primary as Handler?
                main?.post(CountersEventRunnable(eventDispatcher, counters, 0))
            }
            else -> {
                val renderer = target as CodecAudioRenderer
                val eventDispatcher = renderer.eventDispatcher
                val main = eventDispatcher.primary as Handler?
                main?.post(CountersEventRunnable(eventDispatcher, counters, 0))
            }
        }
    }

    fun onDecoderReleased(counters: DecoderStats?) {
        when (kind) {
            18 -> {
                val renderer = target as androidx.media3.decoder.ffmpeg.c_2
                val eventDispatcher = renderer.t
                val main = eventDispatcher.primary as Handler?
                main?.post(CountersEventRunnable(eventDispatcher, counters, 1))
            }
            else -> {
                val renderer = target as CodecAudioRenderer
                val eventDispatcher = renderer.eventDispatcher
                val main = eventDispatcher.primary as Handler?
                main?.post(CountersEventRunnable(eventDispatcher, counters, 1))
            }
        }
    }

    /**
     * Kind 18 does nothing. Other kinds wake the renderer's wakeupHandle if one is set.
     */
    fun notifyEnded() {
        when (kind) {
            18 -> {}
            else -> {
                val renderer = target as CodecAudioRenderer
                val wakeupHandle = renderer.wakeupHandle
                wakeupHandle?.wake()
            }
        }
    }

    private fun endedNoOp() {}

    /**
     * For renderers other than kind 18, this sets sleepRequested on the player behind the wakeup
     * handle, and only when that handle exists.
     */
    fun markEnded() {
        when (kind) {
            18 -> { }
            else -> {
                val renderer = target as CodecAudioRenderer
                val wakeupHandle = renderer.wakeupHandle
                if (wakeupHandle != null) {
                    wakeupHandle.player.sleepRequested = true
                }
            }
        }
    }

    private fun markNoOp() {}

    /**
     * The position l is posted as an hv runnable with tag 4 on the dispatcher's handler when there
     * is one.
     */
    fun onAudioPosition(l: Long) {
        when (kind) {
            18 -> {
                val renderer = target as androidx.media3.decoder.ffmpeg.c_2
                val eventDispatcher = renderer.t
                val main = eventDispatcher.primary as Handler?
                main?.post(hv(eventDispatcher, l, 4))
            }
            else -> {
                val renderer = target as CodecAudioRenderer
                val eventDispatcher = renderer.eventDispatcher
                val main = eventDispatcher.primary as Handler?
                main?.post(hv(eventDispatcher, l, 4))
            }
        }
    }

    /**
     * This only sets a flag on the renderer: K for kind 18, endOfStreamFlag otherwise. No event is
     * posted.
     */
    fun onEndOfStream() {
        when (kind) {
            18 -> {
                (target as androidx.media3.decoder.ffmpeg.c_2).K = true
            }
            else -> {
                (target as CodecAudioRenderer).endOfStreamFlag = true
            }
        }
    }

    /**
     * This likewise only sets a renderer flag: Q for kind 18, startedFlag otherwise.
     */
    fun onRendererStarted() {
        when (kind) {
            18 -> {
                (target as androidx.media3.decoder.ffmpeg.c_2).Q = true
            }
            else -> {
                (target as CodecAudioRenderer).startedFlag = true
            }
        }
    }

    /**
     * The skip-silence state z is posted as a dv runnable built with 6 and the dispatcher.
     */
    fun onSkipSilence(z: Boolean) {
        when (kind) {
            18 -> {
                val renderer = target as androidx.media3.decoder.ffmpeg.c_2
                val eventDispatcher = renderer.t
                val main = eventDispatcher.primary as Handler?
                main?.post(dv(6, eventDispatcher, z))
            }
            else -> {
                val renderer = target as CodecAudioRenderer
                val eventDispatcher = renderer.eventDispatcher
                val main = eventDispatcher.primary as Handler?
                main?.post(dv(6, eventDispatcher, z))
            }
        }
    }

    /**
     * The three underrun values are posted together in a TaggedRunnable with tag 1, in the order
     * received.
     */
    fun onAudioUnderrun(i: Int, l: Long, l1: Long) {
        when (kind) {
            18 -> {
                val renderer = target as androidx.media3.decoder.ffmpeg.c_2
                val eventDispatcher = renderer.t
                val main = eventDispatcher.primary as Handler?
                main?.post(TaggedRunnable(eventDispatcher, i, l, l1, 1))
            }
            else -> {
                val renderer = target as CodecAudioRenderer
                val eventDispatcher = renderer.eventDispatcher
                val main = eventDispatcher.primary as Handler?
                main?.post(TaggedRunnable(eventDispatcher, i, l, l1, 1))
            }
        }
    }

    // ================= InputBuffer / byte helpers =================

    fun currentIndex(): Int {
        // One unsigned byte is read. It comes from the buffered bytes between position and end if
        // any remain, otherwise from source. Either way the CRC and bytesConsumed are updated.
        val buf = target as InputBuffer
        var pos = buf.position
        if (buf.end - pos > 0) {
            // The mask turns a signed byte back into 0..255; for example, byte 0xF0 is -16 as a
            // Byte and becomes 240.
            val b = buf.buffer[pos].toInt() and 0xFF
            buf.position = pos + 1
            pos = b
        } else {
            pos = buf.source.readUnsignedByte()
        }
        buf.crc.update(pos)
        buf.bytesConsumed += 1
        return pos
    }

    /**
     * Two bytes are read in little-endian order and both are consumed. For example, 0x34 followed
     * by 0x12 gives 0x1234.
     */
    fun peekChar(): Int {
        val i = currentIndex()
        return i or (currentIndex() shl 8)
    }

    fun get(): Int {
        val buf = target as InputBuffer
        // The count is the bytes still buffered plus whatever source reports as readable.
        return buf.end - buf.position + buf.source.readableBytes
    }

    // ================= Blur =================

    fun blur(image: Bitmap, radius: Int): Bitmap {
        // A radius of 0 returns the same bitmap instance without copying it.
        var radiusPx = radius
        if (radiusPx == 0) return image

        var scale = 1f
        // ScriptIntrinsicBlur accepts radii only up to 25, so larger radii shrink the image
        // instead. For example, radius 50 gives scale 2, a 400x300 image is blurred at 200x150
        // with radius 25, and the result stays at the smaller size.
        if (radiusPx > 25) {
            scale = 1.0f * radiusPx / 25
            radiusPx = 25
        }

        var source = image
        if (scale != 1f) {
            source = Bitmap.createScaledBitmap(
                image,
                (image.width / scale).toInt(),
                (image.height / scale).toInt(),
                false
            )
        } else {
            // Copying keeps the caller's bitmap untouched, because output.copyTo writes the
            // blurred pixels into source.
            source = image.copy(image.config!!, false)
        }

        val rs = target as RenderScript
        val input = Allocation.createFromBitmap(rs, source)
        val output = Allocation.createTyped(rs, input.type)
        // U8_4 is four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blur.setRadius(radiusPx.toFloat())
        blur.setInput(input)
        blur.forEach(output)
        output.copyTo(source)
        // Both allocations are destroyed after the pixels are copied back, because the returned
        // bitmap no longer needs them.
        input.destroy()
        output.destroy()
        return source
    }

    // ================= flush / companions =================

    fun flush() {
        // Kind 18 does nothing. Otherwise the listener is read under the renderer's lock, and the
        // callback runs after the lock is released.
        when (kind) {
            18 -> return
            else -> {
                val trackRenderer = target as CodecAudioRenderer
                val helper = synchronized(trackRenderer.lock) {
                    trackRenderer.capabilitiesListener
                }
                if (helper != null) {
                    (helper as CapabilityAwareSelector).onCapabilitiesChanged()
                }
            }
        }
    }

    private fun flushNoOp() {}

    companion object {
        @JvmStatic
        fun flipHorizontal(bmp: Bitmap): Bitmap {
            val matrix = Matrix()
            // Scaling x by -1 mirrors the image around its left edge, and createBitmap then shifts
            // it back into the same width and height.
            matrix.preScale(-1.0f, 1.0f)
            val result = Bitmap.createBitmap(
                bmp, 0, 0, bmp.width, bmp.height, matrix, false
            )
            // The default density (mdpi).
            result.density = DisplayMetrics.DENSITY_DEFAULT
            return result
        }

        @JvmStatic
        fun skipInput(delegate: TaggedDelegate, i: Int) {
            // Exactly i bytes are consumed: first from the buffered range, then the rest from
            // source. Every skipped byte still goes into the CRC.
            val buf = delegate.target as InputBuffer
            var remaining = buf.end - buf.position
            val crc = buf.crc
            var left = i

            if (remaining > 0) {
                val n = if (remaining <= left) remaining else left
                crc.update(buf.buffer, buf.position, n)
                buf.position += n
                left -= n
            }

            if (left > 0) {
                // Source bytes are pulled through a 512-byte scratch array. For example, with 100
                // bytes buffered and i = 1200, 100 come from the buffer and 1100 from source in
                // chunks of 512, 512 and 76.
                val scratch = ByteArray(512)
                var offset = 0
                while (offset < left) {
                    val chunk = Math.min(left - offset, scratch.size)
                    buf.source.readBytes(0, chunk, scratch)
                    crc.update(scratch, 0, chunk)
                    offset += chunk
                }
            }

            // bytesConsumed grows by the full i, whichever part supplied the bytes.
            buf.bytesConsumed += i
        }

        @JvmStatic
        fun setDivElevation(view: View, elevation: BorderSpec?, resolver: ExpressionResolver) {
            // A BorderHolderView applies the border spec itself, so no elevation is set here for
            // it.
            if (view is BorderHolderView) {
                view.applyBorder(view, elevation, resolver)
                return
            }

            // The shadow elevation is used only when the spec is present and not empty, its
            // shadowEnabled expression evaluates to true, and it has no custom shadow. In every
            // other case the elevation is reset to 0.
            val shouldSet = if (elevation != null && !(SharedUtils.isEmptyBorder(elevation))) {
                val shadowEnabled = (elevation.shadowEnabled.evaluate(resolver) as Boolean)
                shadowEnabled && elevation.customShadow == null
            } else {
                false
            }

            val value = if (shouldSet) {
                view.resources.getDimension(R.dimen.div_shadow_elevation)
            } else {
                0.0f
            }

            view.elevation = value
        }
    }
}
