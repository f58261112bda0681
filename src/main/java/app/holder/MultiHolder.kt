/*
 * One class plays many unrelated roles, chosen by an integer kind and held in two untyped slots,
 * primary and secondary, whose meaning depends on which constructor ran. Each method casts the
 * slots to the types its role expects, so calling a method meant for another role fails with a
 * ClassCastException or acts on the wrong objects. Constructors set kind and fill the slots, and
 * the kind-only constructor picks default containers by number. Of the methods, only dispatch and
 * toString read kind; the rest depend on the slot contents alone, and release clears both slots.
 */
package app.holder

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.x_2
import androidx.cardview.widget.CardView
import androidx.lifecycle.f0_2
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.work.b0_2
import androidx.work.c0_2
import androidx.work.z_2
import audioevents.AudioCountersTask
import audioevents.AudioEventListener
import bytes.BitReader
import bytes.ByteReader
import bytes.TimestampShifter
import com.applovin.impl.nw
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import conversion.BodyConverter
import datasource.ContextSource
import datasource.NetworkSourceFactory
import datasource.Source
import datasource.SourceFactory
import decoding.DecoderStats
import delegates.ViewProperty
import disposal.Releasable
import disposalutil.ReleasableRefs
import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.EmojiSpan
import emoji.SpannableWrapper
import eventtasks.PayloadTask
import extract.PayloadHolder
import extract.TrackSink
import fonts.FontWeight
import functions.Mapper
import futures.ResultFuture
import images.ImageCallback
import images.ImageLoader
import images.LoadReference
import immutables.FrozenList
import immutables.ValueCollection
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import names.SymbolName
import observers.ResultObserver
import okhttp3.ResponseBody
import reflection.ClassReference
import reflection.PropertyReference
import serializercache.CachedSerializer
import serializercache.SerializerCache
import serializers.ValueSerializer
import signatures.MethodSignature
import spacing.EdgeInsets
import spans.SpanFactory
import svg.SvgLoader
import tabs.TabIntentBuilder
import tracks.TrackIdSource
import ts.SectionPacketReader
import ts.SectionReader
import ts.TransportStreamParser
import typeface.TypefaceProvider
import typography.WeightResolver
import video.FrameSize
import videoevents.CountersTask
import videoevents.VideoEventListener
import web.WebUrl

/**
 * Each implemented interface is usable only on an instance whose constructor filled the slots with
 * the types that interface's methods cast to.
 */
class MultiHolder : BodyConverter, ResultObserver, ImageLoader, SourceFactory, EmojiCallback,
    OnCompleteListener<Uri>, SerializerCache, SectionReader, ViewProperty, c0_2 {
    // Selects which of the combined roles this instance plays
    val kind: Int
    /**
     * Role-dependent payload, such as a loader, a map, a database, a Handler or a stream; null
     * until a constructor or a method sets it.
     */
    var primary: Any? = null
    /**
     * Companion to primary; often a listener, cache, fallback or wrapper that works with it.
     */
    var secondary: Any? = null

    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * The flag is not stored, so both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(primary: Any?, flag: Boolean, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kinds with no case of their own get two LinkedHashMaps; kinds 21, 26, 28 and 29 get the
     * types their methods need.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                primary = HashMap<Any, Any>()
                secondary = HashMap<Any, Any>()
            }
            // The DataOutputStream wraps the buffer in primary, so serializeEventMessage writes
            // through secondary and reads the bytes back from primary.
            26 -> {
                primary = ByteArrayOutputStream(512)
                secondary = DataOutputStream(primary as ByteArrayOutputStream)
            }
            28 -> {
                primary = Collections.synchronizedMap(LinkedHashMap<Any, Any>())
                secondary = Collections.synchronizedMap(LinkedHashMap<Any, Any>())
            }
            // Both slots must be filled before the dispatch below, because dispatchWorkResult
            // casts each of them.
            29 -> {
                primary = f0_2<Any?>()
                secondary = ResultFuture()
                dispatchWorkResult(c0_2.Q7)
            }
            else -> {
                primary = LinkedHashMap<Any, Any>()
                secondary = LinkedHashMap<Any, Any>()
            }
        }
    }

    constructor(level: ValueCollection, padding: IntArray) {
        kind = 6
        primary = FrozenList.copyOf(level)
        secondary = padding
    }

    /**
     * The mapper builds serializers, and the concurrent map caches them by key for
     * getOrCreateInstance.
     */
    constructor(factory: Mapper) {
        kind = 18
        primary = factory
        secondary = ConcurrentHashMap<Any, CachedSerializer>()
    }

    /**
     * Stores the application context taken from the passed context, not the passed context itself.
     */
    constructor(context: Context, keyProvider: NetworkSourceFactory) {
        kind = 8
        primary = context.applicationContext
        secondary = keyProvider
    }

    constructor(dataSpec: RequestSpec) {
        kind = 20
        primary = dataSpec.url
        secondary = PayloadHolder(dataSpec.source)
    }

    /**
     * The SVG loader exists only when the wrapped loader reports no SVG support; the !! throws if
     * it reports null.
     */
    constructor(completion: ImageLoader) {
        kind = 7
        primary = completion
        secondary = if (!completion.hasSvgSupport()!!) SvgLoader() else null
    }

    constructor(db: androidx.room.m_2) {
        this.kind = 0
        this.primary = db
        secondary = RoomAdapter(db, 6)
        RoomStatement(db, 16)
    }

    /**
     * Named font families map to providers, and secondary is the fallback provider used by
     * getTypefaceFor.
     */
    constructor(keys: HashMap<*, *>, storage: TypefaceProvider) {
        this.kind = 4
        this.primary = keys
        this.secondary = storage
    }

    constructor(pkg: x_2, userId: HashMap<*, *>, stamps: HashMap<*, *>) {
        this.kind = 17
        primary = pkg
        secondary = userId
    }

    /**
     * The Handler is kept only with a listener, so postToHandler posts nothing without one; a
     * listener with a null Handler throws at the !!.
     */
    constructor(pkg: Handler?, source: VideoEventListener?) {
        kind = 10
        primary = if (null == source) null else pkg!!
        secondary = source
    }

    constructor(pkg: Handler?, listener: AudioEventListener?) {
        kind = 14
        primary = if (null == listener) null else pkg!!
        secondary = listener
    }

    /**
     * A four-byte reusable buffer, matching the four-byte entries that readSection copies in one
     * at a time.
     */
    constructor(stream: TransportStreamParser?) {
        kind = 19
        secondary = stream
        primary = BitReader(ByteArray(4), 4)
    }

    constructor(card: CardView) {
        this.kind = 27
        this.secondary = card
    }

    constructor(pkg: Context) {
        this.kind = 24
        this.primary = pkg
        this.secondary = "image_manager_disk_cache"
    }

    /**
     * imageType is ignored; the call goes to the two-argument overload.
     */
    override fun loadImageBytes(url: String, listener: ImageCallback, imageType: Int): LoadReference {
        return loadImageBytes(url, listener)
    }

    /**
     * The URL decides whether the SVG loader or the wrapped loader serves the request.
     */
    override fun loadImageBytes(url: String, listener: ImageCallback): LoadReference {
        return selectLoader(url).loadImageBytes(url, listener)
    }

    override fun loadImage(url: String, listener: ImageCallback): LoadReference {
        return selectLoader(url).loadImage(url, listener)
    }

    override fun loadImage(url: String, listener: ImageCallback, imageType: Int): LoadReference {
        return loadImage(url, listener)
    }

    override fun hasSvgSupport(): Boolean? {
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: Any?): Any? {
        // The body is closed in the finally block whether reading succeeds, fails or finds
        // trailing content.
        val body = value as ResponseBody
        val reader = body.charStream()
        val gson = primary as com.google.gson.Gson
        // Gson's own reader carries its strictness, legacy strict when none is set.
        val jsonReader = gson.newJsonReader(reader)
        val source = try {
            val result = (secondary as TypeAdapter<*>).read(jsonReader)
            // Any token but END_DOCUMENT after the value means trailing content, and the whole read
            // fails.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw com.google.gson.JsonIOException("JSON document was not fully consumed.")
            }
            result
        } finally {
            body.close()
        }
        return source
    }

    /**
     * Only the path before any '?' is checked, and the match is case-sensitive: "a.svg?v=1" goes
     * to the SVG loader, while "a.png" or "A.SVG" goes to primary, as does every URL when no SVG
     * loader exists.
     */
    fun selectLoader(url: String): ImageLoader {
        val svgLoader = secondary as SvgLoader?
        if (svgLoader != null) {
            var queryStart = url.indexOf('?')
            if (queryStart == -1) queryStart = url.length
            val path = url.substring(0, queryStart)
            if (path.endsWith(".svg")) return svgLoader
        }
        return primary as ImageLoader
    }

    /**
     * Returns distinct tags for a work spec id, keeping SQL NULL tags as null entries; a null id
     * takes a separate binding call.
     */
    fun loadTags(workSpecId: String?): ArrayList<String?> {
        val query = androidx.room.q_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.u(1)
        } else {
            query.n(1, workSpecId)
        }
        val db = primary as androidx.room.m_2
        db.assertNotSuspendingTransaction()
        val cursor = db.query(query, null)
        val list: ArrayList<String?>
        // The cursor and the query are released in finally, even when reading a row throws.
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Returns early unless the first byte is 0 and the second has its top bit set, as in an
     * MPEG-TS program association section header.
     */
    override fun readSection(m: ByteReader) {
        if (m.readUnsignedByte() != 0) return
        if ((m.readUnsignedByte() and 0x80) == 0) return

        m.skipBytes(6)
        // Each four-byte entry holds 16 bits read into pid, three skipped bits and a 13-bit PID;
        // with 12 bytes left the loop runs three times.
        for (i in 0..<m.bytesLeft() / 4) {
            val stream = primary as BitReader
            m.readBytes(0, 4, stream.data)
            stream.setPosition(0)

            val pid = stream.readBits(16)
            stream.skipBits(3)
            // Bytes 00 01 E1 00 give pid 1 and, after skipping 111, 0x100 = 256 as pmtPid; an
            // entry with pid 0 has its last 13 bits skipped and registers nothing.
            if (pid == 0) {
                stream.skipBits(13)
            } else {
                val pmtPid = stream.readBits(13)
                val descriptor = secondary as TransportStreamParser
                // A PID that already has a reader is skipped, so duplicates neither add a reader
                // nor raise pendingPmtCount.
                if (descriptor.payloadReaders.get(pmtPid) == null) {
                    descriptor.payloadReaders.put(
                        pmtPid, SectionPacketReader(
                            androidx.room.p_2(descriptor, pmtPid)
                        )
                    )
                    descriptor.pendingPmtCount++
                }
            }
        }

        val descriptor = secondary as TransportStreamParser
        // Unless mode is 2, the reader stored under key 0 is removed once the section is handled.
        if (descriptor.mode != 2) {
            descriptor.payloadReaders.remove(0)
        }
    }

    /**
     * Intentionally empty: this role needs no setup.
     */
    override fun setUp(timestampShifter: TimestampShifter, output: TrackSink, idSource: TrackIdSource) {}

    /**
     * Opens the sign-in URI from the task in a custom tab when a custom tabs service is present,
     * otherwise in a browser; task.result throws if the task did not succeed.
     */
    override fun onComplete(task: Task<Uri>) {
        val intent = Intent(Intent.ACTION_VIEW)
        val activity = primary as GenericIdpActivity
        val primaryResult = activity.packageManager.resolveActivity(intent, 0)
        val applicationId = secondary as String
        if (primaryResult != null) {
            val packageManager = activity.packageManager
            val customTabsIntent = Intent("android.support.customtabs.action.CustomTabsService")
            val serviceResult = packageManager.queryIntentServices(customTabsIntent, 0)
            if (serviceResult != null && serviceResult.isNotEmpty()) {
                val tabIntent = TabIntentBuilder().build()

                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                tabIntent.launch(activity, task.result)
                return
            }
            // The browser fallback carries the application id extra, stays out of history and
            // starts in a new task.
            val browserIntent = Intent(Intent.ACTION_VIEW, task.result)
            browserIntent.putExtra("com.android.browser.application_id", applicationId)
            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(browserIntent)
            return
        }
        // Reached only when no activity resolves a plain ACTION_VIEW intent.
        Log.e("GenericIdpActivity", "Device cannot resolve intent for: " + Intent.ACTION_VIEW)
        zzadk.zzb(activity, applicationId)
    }

    /**
     * Forwards to the wrapped observer, as onSuccess does.
     */
    override fun onError(e: Throwable) {
        (secondary as ResultObserver).onError(e)
    }

    override fun onSuccess(o: Any?) {
        (secondary as ResultObserver).onSuccess(o)
    }

    /**
     * Null until onEmoji has created the wrapper.
     */
    override fun getResult(): Any? = primary as SpannableWrapper?

    override fun getValue(thisRef: View, property: PropertyReference): Any? {
        return primary
    }

    /**
     * A named family found in the map wins; a null name or an unknown family uses the fallback
     * provider, and a null typeface becomes Typeface.DEFAULT.
     */
    @Suppress("UNCHECKED_CAST")
    fun getTypefaceFor(fontFamilyName: String?, fontWeight: FontWeight?, fontStyle: Long?): Typeface {
        val storage = secondary as TypefaceProvider
        val provider = if (fontFamilyName != null) {
            (primary as Map<String, TypefaceProvider>)[fontFamilyName] ?: storage
        } else {
            storage
        }
        val weight = WeightResolver.resolve(fontWeight, fontStyle)
        return provider.getTypefaceFor(weight) ?: Typeface.DEFAULT
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatchWorkResult(call: com.android.billingclient.api.t_2) {
        (primary as f0_2<Any?>).i(call)

        val future = secondary as ResultFuture
        if (call is b0_2) {
            future.set(call)
        } else if (call is z_2) {
            future.setException(call.c)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getOrCreateInstance(state: ClassReference): ValueSerializer? {
        val map = secondary as ConcurrentHashMap<Any, CachedSerializer>
        val key = com.android.billingclient.api.t_2.z(state)

        var contract = map[key]
        if (contract == null) {
            // The wrapper is cached even when the mapper yields null, so a null serializer is not
            // rebuilt on later calls.
            contract = CachedSerializer(
                (primary as Mapper).invoke(state) as ValueSerializer?
            )
            val newContract = map.putIfAbsent(key, contract)
            if (newContract != null) {
                contract = newContract
            }
        }

        return contract.serializer
    }

    /**
     * The raw padding is stored in f, while the applied padding adds the insets in d: left 8 with
     * d.left 4 applies 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as CardView

        card.f.set(left, top, right, bottom)
        val rect = card.d
        CardView.a(
            card,
            left + rect.left,
            top + rect.top,
            right + rect.right,
            bottom + rect.bottom
        )
    }

    override fun onEmoji(
        text: CharSequence,
        start: Int,
        end: Int,
        paint: EmojiGlyph
    ): Boolean {
        // Glyphs with flag bit 4 set get no span, yet true is still returned.
        if ((paint.flags and 4) > 0) return true
        // The wrapper is created on first use, reusing the text when it is already Spannable and
        // copying it otherwise.
        if (primary == null) {
            primary = SpannableWrapper(
                text as? Spannable ?: SpannableString(text)
            )
        }

        secondary as SpanFactory
        val span = EmojiSpan(paint)
        (primary as SpannableWrapper).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * A mapper result replaces the raw value unless it is null; layout is requested only when the
     * new value is not equal to the stored one.
     */
    override fun setValue(thisRef: View, property: PropertyReference, value: Any?) {
        var decoded2 = value
        val mapper = secondary as Mapper?
        if (mapper != null) {
            val decoded = mapper.invoke(value)
            if (decoded != null) {
                decoded2 = decoded
            }
        }

        if (primary != decoded2) {
            primary = decoded2
            thisRef.requestLayout()
        }
    }

    /**
     * Null means not a back key release, false means no listener is set, and true means the
     * listener received the view in primary.
     */
    fun handleBackKey(event: KeyEvent?): Boolean? {
        if (event == null || event.keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return null

        val handler = secondary as View.OnClickListener?
        if (handler == null) return false

        handler.onClick(primary as ViewGroup?)
        return true
    }

    /**
     * Each call creates a fresh upstream source and wraps it with the stored context.
     */
    override fun createSource(): Source {
        val upstream = (secondary as SourceFactory).createSource()
        return ContextSource(primary as Context, upstream)
    }

    @Suppress("UNCHECKED_CAST")
    override fun publish(handle: Releasable) {
        ReleasableRefs.setOnce(primary as AtomicReference<Releasable?>, handle)
    }

    /**
     * Layout: string b, a zero byte, string c or empty, a zero byte, longs d and f, then bytes g;
     * writeBytes keeps only each char's low byte, so "ab" becomes 61 62 00.
     */
    fun serializeEventMessage(eventMessage: EventMessage): ByteArray {
        val eventStream = primary as ByteArrayOutputStream
        // The shared buffer is reset so each call returns only this message's bytes.
        eventStream.reset()
        val dataStream = secondary as DataOutputStream
        try {
            dataStream.writeBytes(eventMessage.b)
            dataStream.writeByte(0)
            val value = eventMessage.c
            dataStream.writeBytes(value ?: "")
            dataStream.writeByte(0)
            dataStream.writeLong(eventMessage.d)
            dataStream.writeLong(eventMessage.f)
            dataStream.write(eventMessage.g)
            dataStream.flush()
            return eventStream.toByteArray()
        } catch (e: IOException) {
            // IOException is rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    private fun postToHandler(onResult: DecoderStats) {
        // The empty block only takes the counters' monitor before they are handed over
        synchronized(onResult) {}
        // A null Handler, meaning no listener, means nothing is posted.
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(CountersTask(this, onResult, 1))
        }
    }

    /**
     * Kind 10 posts a video counters task; every other kind posts an audio counters task.
     */
    fun dispatch(onResult: DecoderStats) {
        when (kind) {
            10 -> {
                return postToHandler(onResult)
            }

            else -> {
                synchronized(onResult) {}
                val handler = primary as Handler?
                if (handler != null) {
                    handler.post(AudioCountersTask(this, onResult, 1))
                }
            }
        }
    }

    fun postWithTimestamp(output: Any?) {
        val handler = primary as Handler?
        if (handler != null) {
            // The time is read when this method is called, not when the posted task runs.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(
                nw(
                    this,
                    output,
                    elapsedRealtime,
                    4
                )
            )
        }
    }

    fun postEvent(frameSize: FrameSize) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(
                PayloadTask(
                    2,
                    this,
                    frameSize
                )
            )
        }
    }

    /**
     * The name and descriptor are joined directly, so "foo" and "(I)V" give "foo(I)V".
     */
    fun newNamedObject(name: SymbolName, descriptor: String): MethodAnnotationReader {
        return MethodAnnotationReader(this, MethodSignature(name.asString().plus(descriptor)))
    }

    /**
     * Only kinds 20 and 22 have custom text; others use the default.
     */
    override fun toString(): String {
        return when (kind) {
            20 -> "Request{url=" + (primary as WebUrl?) + "}"
            22 -> "Bounds{lower=" + (primary as EdgeInsets?) + " upper=" + (secondary as EdgeInsets?) + "}"
            else -> super.toString()
        }
    }

    /**
     * Clears both slots, so later method calls see null payloads.
     */
    fun release() {
        primary = null
        secondary = null
    }
}
