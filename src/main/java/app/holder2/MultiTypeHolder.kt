/*
 * Wraps one object in the untyped value field, chosen by whichever constructor runs, and
 * implements many unrelated interfaces on it; kind records which constructor was used. Each
 * interface method casts value to the type it expects, so only the methods that match the
 * constructor work, and the rest fail with a cast exception. The companion's parseSetting turns a
 * JSON entry into a typed Setting, and storeValue writes a Setting into an entry store using the
 * same value key. Many descriptor-visitor and copy-builder methods do nothing and return null or
 * this. next() is the only method shown that replaces value after construction.
 */
package app.holder2

import adformats.LoadedAd
import adload.LoadRequest
import ads.AdLoadListener
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.widget.TextView
import annotations.Annotations
import assembly.Assembly
import callbacks.OperationCollector
import collectors.ArgumentCollector
import compat.ViewController
import config.ConfigSource
import constants.ClassLiteralValue
import crypto.CryptoConfig
import descriptorimpl.PropertyGetterDescriptor
import descriptorimpl.PropertySetterDescriptor
import descriptorimpl.ReceiverDescriptor
import descriptorimpl.ValueParameterDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.CopyBuilder
import descriptors.DeclarationDescriptor
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.PackageViewDescriptor
import descriptors.PropertyDescriptor
import descriptors.TypeAliasDescriptor
import drm.EventDispatcher
import drm.SessionError
import entries.Entry
import entries.JsonEntry
import enums.EnumOrdinals
import errors.ErrorCallback
import factory.ValueFactory
import fonts.ContentQueryWrapper
import jvmdescriptors.KnownClassIds
import jvmdescriptors.Visibility
import lazyinit.Lazies
import lazyinit.LazyValue
import media.Constants
import metadata.AnnotationArgumentVisitor
import metadata.AnnotationVisitor
import metadata.ArrayArgumentVisitor
import model.Setting
import modules.Module
import names.ClassId
import names.Name
import net.NetworkException
import ops.Operation
import pools.ObjectPool
import reflect.ContainerImpl
import reflect.FunctionImpl
import reflect.MutableProperty0Impl
import reflect.MutableProperty1Impl
import reflect.MutableProperty2Impl
import reflect.Property0Impl
import reflect.Property1Impl
import reflect.Property2Impl
import reflection.ReflectionError
import results.RunResult
import rpc.Headers
import settings.BooleanSetting
import settings.ColorSetting
import settings.IntegerSetting
import settings.NumberSetting
import settings.StringSetting
import settings.UrlSetting
import sources.SourceElement
import storage.EntryRepository
import storage.EntryStore
import storage.StorageError
import streams.StreamSource
import sync.Lockable
import synthetic.GeneratedFunction
import text.TextViewHelper
import timing.Timeout
import token.ConfigFetchException
import token.TokenRefresher
import tracing.Tracer
import transport.ChannelSettings
import transport.ClientStream
import transport.Streams
import typeparams.TypeParameterDescriptor
import types.KotlinType
import view.ContentInfoWrapper
import view.InsetsControllerImpl

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzad

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.nio.channels.FileChannel
import java.util.Base64
import java.util.Date
import java.util.Objects
import java.util.UUID
import java.util.concurrent.locks.Lock

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one of several kinds of value, selected by [kind], and implements the interfaces
 * that work on that value.
 */
open class MultiTypeHolder : ChannelSource, ValueFactory, AdLoadListener, OnFailureListener,
    Continuation<RecaptchaTasksClient, Task<String>>, CopyBuilder, ContentQueryWrapper, DescriptorVisitor,
    AnnotationArgumentVisitor, org.chromium.net.c_2, Lockable, AnnotationVisitor, ContentInfoWrapper {

    /**
     * Set once by every constructor; in the code shown only toString reads it, to pick the
     * ContentInfo text form for kind 27.
     */
    @JvmField
    val kind: Int

    /**
     * The object every method works on; its runtime type depends on the constructor used, and a
     * mismatched call fails at the cast.
     */
    @JvmField
    var value: Any? = null

    /**
     * The flag is ignored and value stays null, so any method that casts value to a non-null type
     * fails for holders built this way.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(zzad: zzad) {
        kind = 13
        // Preconditions.checkNotNull throws on null, so a null argument from Java callers is
        // rejected before it is stored.
        Preconditions.checkNotNull(zzad)
        value = zzad
    }

    /**
     * The caller supplies kind and value together and must keep them consistent, because nothing
     * here checks that value suits the methods that kind implies.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * visitFunction, visitProperty and the getter, setter and constructor visits all read this
     * container.
     */
    constructor(container: ContainerImpl) {
        kind = 21
        value = container
    }

    constructor(configSource: ConfigSource) {
        kind = 10
        // storeValue later casts this value to LazyValue and casts its getValue() result to
        // EntryStore, so that method needs this constructor.
        value = Lazies.of(androidx.lifecycle.v0_2(configSource, 25))
    }

    constructor(view: View) {
        kind = 28
        // On API level R (30) and above the view goes into InsetsControllerImpl; older levels get
        // ViewController; both cases use kind 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = InsetsControllerImpl(view, 16)
            insets.view = view
            value = insets
        } else {
            value = ViewController(view, 16)
        }
    }

    /**
     * Only lock() and unlock() use this value, and they forward directly to the Lock.
     */
    constructor(lock: Lock) {
        kind = 3
        value = lock
    }

    constructor(controller: WindowInsetsController) {
        kind = 28
        // Same kind as the View constructor, but no view is given, so only the controller field is
        // set on the wrapper.
        val insets = InsetsControllerImpl(null, 16)
        insets.controller = controller
        value = insets
    }

    constructor(view: TextView) {
        kind = 11
        Objects.requireNonNull(view, "textView cannot be null")
        value = TextViewHelper(view)
    }

    constructor(stream: FileInputStream) {
        kind = 24
        value = StreamSource(stream, Timeout.NONE)
    }

    constructor(context: Context, uri: Uri) {
        kind = 18
        // acquireUnstableContentProviderClient returns null when no provider matches the uri,
        // which is why query() and close() accept a null value.
        value = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(info: ContentInfo) {
        // getContentInfo, getClip, getSource, getFlags and toString all read this ContentInfo.
        kind = 27
        value = info
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 4 leaves value null, 19 gets an ObjectPool(5), 20 an empty SparseArray, and every
        // other kind gets Placeholder.DEFAULT.
        when (kind) {
            4 -> value = null
            19 -> value = ObjectPool(5)
            20 -> value = SparseArray<Any?>()
            else -> {
                value = Placeholder.DEFAULT
            }
        }
    }

    companion object {

        @Throws(JSONException::class)
        @JvmStatic
        fun parseSetting(valueType: Int, name: String, entry: JSONObject): Setting {
            // valueType is first mapped through EnumOrdinals.ordinal, and the branch is chosen
            // from that ordinal; ordinals outside 0..5 throw NoWhenBranchMatchedException.
            // Example: ordinal 2 with {"value": true} yields BooleanSetting(name, true).
            return when (valueType.let {
                EnumOrdinals.ordinal(it)
            }) {
                0 -> {
                    // org.json getters throw JSONException when the value key is missing or cannot
                    // be converted to the requested type.
                    val value = entry.getString(
                        KEY_VALUE,
                    )
                    StringSetting(name, value)
                }

                1 -> {
                    val value = entry.getLong(KEY_VALUE)
                    IntegerSetting(name, value)
                }

                2 -> {
                    val value = entry.getBoolean(KEY_VALUE)
                    BooleanSetting(name, value)
                }

                3 -> {
                    val value = entry.getDouble(KEY_VALUE)
                    NumberSetting(name, value)
                }

                4 -> {
                    val value = entry.getString(
                        KEY_VALUE,
                    )
                    // Color.parseColor throws IllegalArgumentException for text it cannot read as
                    // a colour; for example, "#FF0000" becomes the int for opaque red.
                    ColorSetting(name, Color.parseColor(value))
                }

                5 -> {
                    val stringValue = entry.getString(
                        KEY_VALUE,
                    )
                    try {
                        // The URL object is built only to check the format and is then discarded;
                        // a malformed string becomes an IllegalArgumentException, the same
                        // exception type a bad colour raises.
                        URL(stringValue) // check Url format
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url $stringValue")
                    }
                    UrlSetting(name, stringValue)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Key of the value in a stored setting's JSON.
         */
        private const val KEY_VALUE = "value"
    }

    private fun resetState() {
    }

    private fun finishState() {
    }

    override fun getContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    override fun visitPackageView(data: Any?, descriptor: PackageViewDescriptor): Any? {
        return null
    }

    override fun visitModule(descriptor: ModuleDescriptor, data: Any?): Any? {
        return null
    }

    /**
     * Every CopyBuilder setter here ignores its argument and returns this, so chained calls all
     * end in build(), which returns the GeneratedFunction held in value.
     */
    override fun setModality(modality: Int): CopyBuilder {
        return this
    }

    override fun visitAnnotation(classId: ClassId, source: SourceElement): AnnotationArgumentVisitor? {
        // The cast happens only when the class id matches, so value must be a BooleanRef only if
        // the marker annotation can occur. Returning null means the annotation's arguments are not
        // visited.
        if (classId == KnownClassIds.MARKER) {
            (value as kotlin.jvm.internal.Ref.BooleanRef).element = true
        }
        return null
    }

    override fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Any?): Any? {
        // Getters, setters and constructors are all handled as functions, so each of them yields a
        // FunctionImpl over the same container.
        return visitFunction(descriptor, data)
    }

    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun visitArray(name: Name): ArrayArgumentVisitor? {
        // Only an array argument named "b" gets a collector; every other array argument is skipped
        // by returning null.
        if ("b" == name.asString()) {
            return ArgumentCollector(this, 2)
        }
        return null
    }

    override fun visitTypeParameter(descriptor: TypeParameterDescriptor, data: Any?): Any? {
        return null
    }

    override fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Any?): Any? {
        return null
    }

    override fun markSignatureChanged(): CopyBuilder {
        return this
    }

    override fun visitEnum(name: Name, enumClassId: ClassId, enumEntryName: Name) {
    }

    override fun markHidden(): CopyBuilder {
        return this
    }

    override fun visitPackageFragment(descriptor: PackageFragmentDescriptor, data: Any?): Any? {
        return null
    }

    override fun visitReceiver(descriptor: ReceiverDescriptor, data: Any?): Any? {
        return null
    }

    override fun visitClassLiteral(name: Name, literal: ClassLiteralValue) {
    }

    override fun keepSourceElement(): CopyBuilder {
        return this
    }

    fun acquire(dispatcher: EventDispatcher) {
    }

    fun getCryptoConfig(): CryptoConfig? {
        return null
    }

    /**
     * Picks the default port from the position of the security mode: ordinal 0 gives 443, the
     * usual HTTPS port, ordinal 1 gives 80, and any other ordinal throws AssertionError naming the
     * mode.
     */
    fun defaultPort(): Int {
        val mode = (value as ChannelSettings).securityMode
        val ordinal = mode.ordinal
        val port: Int
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw AssertionError(mode.name + " not handled")
            }
            port = 80
        } else {
            port = 443
        }
        return port
    }

    fun getError(): SessionError {
        return value as SessionError
    }

    /**
     * These session methods return fixed values and ignore value entirely; only getError reads it,
     * as a SessionError.
     */
    fun getSchemeUuid(): UUID {
        return Constants.EMPTY_UUID
    }

    fun getState(): Int {
        return 1
    }

    fun isClearPlaybackAllowed(): Boolean {
        return false
    }

    fun release(dispatcher: EventDispatcher) {
    }

    fun requiresSecureDecoder(mimeType: String): Boolean {
        return false
    }

    override fun setValueParameters(parameters: List<*>): CopyBuilder {
        return this
    }

    /**
     * Stores [setting] as a JSON entry that expires after [timeInSeconds] seconds and passes
     * every storage error to [callback].
     *
     * @return `true` if storing produced no errors.
     */
    fun storeValue(
        setting: Setting,
        timeInSeconds: Long,
        callback: ErrorCallback
    ): Boolean {
        // Entries are keyed by setting name; for example, a setting named "theme" is stored under
        // "stored_value_theme".
        val id = "stored_value_" + setting.getName()

        // URL and colour values are stored as their toString() text, and the other four types are
        // put into the JSON unchanged.
        val value = when (setting) {
            is StringSetting, is IntegerSetting, is BooleanSetting, is NumberSetting -> setting.getValue()
            is UrlSetting, is ColorSetting -> setting.getValue()!!.toString()
            else -> throw NoWhenBranchMatchedException()
        }

        val now = Date().time
        // The expiry is an absolute epoch-millisecond time: with now = 1,000,000 and timeInSeconds
        // = 60 it becomes 1,060,000.
        val expirationTimeMillis = now + timeInSeconds * 1000

        // The stored JSON has three keys: expiration_time, a type tag naming the Setting subclass,
        // and the value under the same key parseSetting reads.
        val json = JSONObject().apply {
            put("expiration_time", expirationTimeMillis)
            put(
                "type", when (setting) {
                    is StringSetting -> "string"
                    is IntegerSetting -> "integer"
                    is BooleanSetting -> "boolean"
                    is NumberSetting -> "number"
                    is ColorSetting -> "color"
                    is UrlSetting -> "url"
                    else -> throw NoWhenBranchMatchedException()
                }
            )
            put(KEY_VALUE, value)
        }

        fun create(key: String, jsonValue: JSONObject): Entry = JsonEntry(key, jsonValue)

        val entries = listOf(
            create(id, json)
        )

        // The in-memory entries map is updated before the operations run, and nothing here removes
        // the entry if the run later reports errors.
        val store = (this.value as LazyValue).getValue() as EntryStore
        for (entry in entries) {
            store.entries.put(entry.getId(), entry)
        }
        val repository: EntryRepository = store.repository
        val dao = repository.dao
        // OperationCollector fills the operations list from the DAO and entries, and the list is
        // then run as one batch through dao.runner with mode 1.
        val collector = OperationCollector(27, dao, entries)
        val operations = ArrayList<Operation>()
        collector.invoke(operations)
        val operationArray: Array<Operation> = operations.toTypedArray()
        val result: RunResult = dao.runner.run(1, *operationArray)
        // Each converted error is passed to the callback in order, and the method returns true
        // only when the run produced none.
        val errors = ArrayList<Any?>()
        errors.addAll(EntryStore.toErrors(result.errors))
        for (error in errors) {
            callback.onError(error as StorageError)
        }
        return errors.isEmpty()
    }

    override fun visitFunction(descriptor: FunctionDescriptor, data: Any?): Any? {
        // Every function-like descriptor becomes a FunctionImpl bound to the container given to
        // the ContainerImpl constructor.
        return FunctionImpl(value as ContainerImpl, descriptor)
    }

    override fun build(): FunctionDescriptor = this.value as GeneratedFunction

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun close() {
        // A holder whose provider lookup returned null closes without doing anything.
        val client = value as ContentProviderClient?
        client?.release()
    }

    override fun visitEnd() {
    }

    override fun create(): Any {
        val client = value as com.android.billingclient.api.a0_2
        return Assembly(client.d as Component, client.f as Module)
    }

    fun writeHeaders(headers: Headers, payload: ByteArray?) {
        Tracer.start()
        try {
            // The request path is "/" plus the method's full name. With a payload the stream is
            // switched to GET and the payload goes in the query as standard (not URL-safe) Base64;
            // for example, bytes 1,2,3 give "/svc/Method?AQID".
            var requestUri = "/" + (value as ClientStream).method.fullName
            if (payload != null) {
                (value as ClientStream).useGet = true
                requestUri = requestUri + "?" + Base64.getEncoder().encodeToString(payload)
            }
            // Headers are written while holding the transport state's lock, so this write does not
            // interleave with other users of that lock.
            synchronized((value as ClientStream).transportState.lock) {
                Streams.writeHeaders(
                    (value as ClientStream).transportState,
                    headers,
                    requestUri
                )
            }
        } catch (e: Throwable) {
            // On failure the trace-task check still runs, and any error from it is attached as
            // suppressed, so the original exception is the one rethrown.
            try {
                // the trace task has to be present when the trace ends
                Objects.requireNonNull(Tracer.task)
            } catch (e2: Throwable) {
                e.addSuppressed(e2)
            }
            throw e
        }
        Objects.requireNonNull(Tracer.task)
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun setOwner(owner: DeclarationDescriptor): CopyBuilder {
        return this
    }

    override fun setVisibility(visibility: Visibility): CopyBuilder {
        return this
    }

    override fun visitProperty(descriptor: PropertyDescriptor, data: Any?): Any? {
        // The receiver count ranges from 0 to 2 and, with mutability, selects the class; for
        // example, a val with both an extension and a dispatch receiver gives Property2Impl.
        val receiverCount = (if (descriptor.getExtensionReceiver() != null) 1 else 0) +
                (if (descriptor.getDispatchReceiver() != null) 1 else 0)
        val isVar = descriptor.isVar()
        val container = value as ContainerImpl
        if (isVar) {
            if (receiverCount == 0) {
                return MutableProperty0Impl(container, descriptor)
            }
            if (receiverCount == 1) {
                return MutableProperty1Impl(container, descriptor)
            }
            if (receiverCount == 2) {
                return MutableProperty2Impl(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return Property0Impl(container, descriptor)
            }
            if (receiverCount == 1) {
                return Property1Impl(container, descriptor)
            }
            if (receiverCount == 2) {
                return Property2Impl(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor", 1)
    }

    override fun setKind(kind: Int): CopyBuilder {
        return this
    }

    override fun setReceiver(receiver: ReceiverDescriptor): CopyBuilder {
        return this
    }

    override fun visitConstructor(descriptor: ConstructorDescriptor, data: Any?): Any? {
        return visitFunction(descriptor, data)
    }

    /**
     * Valid only for the Lock constructor (kind 3), and each lock() must be paired with unlock().
     */
    override fun lock() {
        (value as Lock).lock()
    }

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val descriptor = value as ParcelFileDescriptor
        // getStatSize returns -1 when the descriptor is not a regular file; it is closed before
        // throwing so it does not stay open.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // AutoCloseInputStream takes over the descriptor, so closing the stream or its channel
        // also closes the descriptor.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    override fun dropOriginal(): CopyBuilder {
        return this
    }

    /**
     * The stream is handed out once: value is cleared, so a second call returns null.
     */
    override fun next(): InputStream? {
        val stream = value as InputStream?
        value = null
        return stream
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): CopyBuilder {
        return this
    }

    override fun onAdLoaded() {
        // Stores the loaded ad in the request's cache under the request key, replacing any ad
        // already stored for that key.
        val request = value as LoadRequest
        request.cache.loadedAds.put(request.request.key, request.ad as LoadedAd)
    }

    /**
     * Only network failures schedule a retry; any other exception is ignored here.
     */
    override fun onFailure(e: Exception) {
        if (e is NetworkException) {
            val logger = TokenRefresher.LOGGER
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (value as androidx.work.q_2).d as TokenRefresher
            val current = refresher.retryDelaySeconds.toInt()
            // Backoff doubles through 30, 60, 120, 240 and 480 seconds, stays at 960 once reached,
            // and resets to 30 from any other value; for example, 0 becomes 30, 480 becomes 960,
            // and 960 stays 960.
            refresher.retryDelaySeconds =
                if (current != 30 && current != 60 && current != 120 && current != 240 && current != 480) {
                    if (current != 960) 30L else 960L
                } else {
                    2L * refresher.retryDelaySeconds
                }
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            // The next refresh time is now plus the new delay in milliseconds, and the same delay
            // is used to post the refresh task.
            refresher.nextRefreshMillis = refresher.retryDelaySeconds * 1000L + currentTimeMillis
            logger.v(
                com.google.android.material.datepicker.l_2.g(
                    refresher.nextRefreshMillis,
                    "Scheduling refresh for "
                )
            )
            refresher.handler.postDelayed(refresher.refreshTask, refresher.retryDelaySeconds * 1000L)
        }
    }

    override fun visit(name: Name, argument: Any?) {
    }

    override fun hideFromResolution(): CopyBuilder {
        return this
    }

    override fun visitNestedAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // Returns null both when no provider client was acquired and when the remote call throws
        // RemoteException; other exceptions are not caught.
        val client = value as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun setReturnType(type: KotlinType): CopyBuilder {
        return this
    }

    override fun then(task: Task<RecaptchaTasksClient>): Task<String> {
        if (task.isSuccessful) {
            // On success the held RecaptchaAction is run on the client, and the task it returns
            // becomes this continuation's result.
            return task.result.executeTask(value as RecaptchaAction)
        }
        // A task that failed without an exception, such as a cancelled task, makes checkNotNull
        // throw instead.
        val e = Preconditions.checkNotNull<Exception>(task.exception)
        // A config-fetch failure is turned into a successful empty-text result, so callers go on
        // without a token; any other exception yields a failed task.
        if (e is ConfigFetchException) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i(
                    "RecaptchaHandler",
                    "Ignoring error related to fetching recaptcha config - " + e.message
                )
            }
            return Tasks.forResult("")
        }
        return Tasks.forException(e)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 27 gets the ContentInfoCompat form; every other kind uses Object's default
            // text.
            27 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun setName(name: Name): CopyBuilder {
        return this
    }

    override fun unlock() {
        (value as Lock).unlock()
    }

    override fun keepOverrides(): CopyBuilder {
        return this
    }

    override fun visitTypeAlias(descriptor: TypeAliasDescriptor, data: Any?): Any? {
        return null
    }

    override fun retainOriginal(): CopyBuilder {
        return this
    }

    override fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Any?): Any? {
        // Delegates to visitFunction, so a property setter yields a FunctionImpl over the same
        // container.
        return visitFunction(descriptor, data)
    }

    /**
     * As with packages, modules and type aliases, visiting a class produces nothing here.
     */
    override fun visitClass(descriptor: ClassDescriptor, data: Any?): Any? {
        return null
    }
}
