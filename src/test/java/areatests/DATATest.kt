/*
 * Exercises a set of multi-purpose holder, delegate and dispatch classes under Robolectric's
 * Android runtime, one test per group of behaviours. Each test builds an object whose constructor
 * shape or integer kind selects the behaviour, drives it, then checks the results through the
 * objects it touched. Two private factories supply shared fixtures: an in-memory SQLite database
 * seeded from a table definition and row literals, and a minimal serializer that carries only a
 * descriptor name. Tests share no state beyond these factories, so they can run in any order.
 */
package areatests

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.StrictMode
import androidx.room.m_2
import app.core.TaggedDelegate
import app.holder.MultiHolder
import app.holder2.ChannelCore
import app.holder2.MultiTypeHolder
import app.rx.Cancellable
import app.rxops.ForwardingObserver
import app.util.SharedHelpers
import app.utils.CommonUtils
import aq.OverflowBufferChannel
import cb.JsonTreeBuilder
import completion.TaskCompletionSource
import concurrent.PriorityThreadFactory
import config.ConfigSource
import errors.ErrorCallback
import futures.ResultFuture
import jsonio.TreeEncoder
import lazyinit.LazyValue
import okhttp3.ResponseBody.Companion.asResponseBody
import oq.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import okio.*
import com.google.gson.*
import androidx.work.*
import java.util.concurrent.*
import transport.ChannelSettings
import transport.ChannelSettings.SecurityMode.*
import rpc.Headers
import serial.DescriptorBuilder
import serial.DescriptorData
import serializers.TripleCodec
import serializers.ValueSerializer
import settings.*
import storage.EntryStore
import storage.StateReader
import storage.StorageError
import task.MultiTypeTask
import transport.ClientStream
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import app.dispatch.DispatchLambda as Fn
import app.binding.DispatchLambda as BindFn

/**
 * The runner provides working SQLiteDatabase, ParcelFileDescriptor and Process implementations,
 * which a plain JVM test would lack.
 */
@RunWith(RobolectricTestRunner::class)
class DATATest {
    /**
     * Gson target in convert(); its single nullable property lets a partial or lenient document
     * still fill it.
     */
    class Item { var name: String? = null }
    /**
     * Each Key instance is distinct, so El(k1) and El(k2) count as separate context entries, while
     * two El(k1) share a slot.
     */
    class Key : vm.ContextKey
    class El(override val key: vm.ContextKey) : vm.ContextElement

    /**
     * The table argument is a full definition such as "worktag (tag TEXT, work_spec_id TEXT)";
     * substringBefore(' ') cuts it to the bare name for the INSERT. Rows must be parenthesised
     * tuples joined by commas. create(null) gives a database that lives only in memory.
     */
    private fun db(table: String, rows: String) = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE $table")
        execSQL("INSERT INTO ${table.substringBefore(' ')} VALUES $rows")
    }
    /**
     * The descriptor has no element names or child descriptors, so only its name and its identity
     * can be checked.
     */
    private fun ser(name: String) = object : ValueSerializer {
        override val descriptor = DescriptorData(name, arrayOf(), arrayOf())
    }

    @Test
    fun parseSetting() {
        // Wraps the value as {"value": v} under key "k". The type code picks the setting class, as
        // the assertions below pin: 1 string, 2 long, 5 color, 6 URL.
        fun p(t: Int, v: Any) = MultiTypeHolder.parseSetting(t, "k", JSONObject().put("value", v))
        assertEquals("x", (p(1, "x") as StringSetting).getValue())
        assertEquals(5L, p(2, 5).getValue())
        // A six-digit color gains an opaque alpha prefix, giving the eight-digit form.
        assertEquals("#FFFF0000", p(5, "#FF0000").getValue())
        assertTrue(p(6, "https://a.tv/x") is UrlSetting)
        // A non-URL under type 6 is rejected with an exception instead of producing a setting.
        assertThrows(IllegalArgumentException::class.java) { p(6, "no url") }
    }

    @Test
    fun storeValue() {
        val holder = MultiTypeHolder(ConfigSource(RuntimeEnvironment.getApplication(), null))
        val errors = ArrayList<StorageError>()
        val cb = ErrorCallback { errors.add(it) }
        // A TTL of 60 must give an expiration more than 50000 ms ahead; the 10-second slack
        // absorbs test run time.
        assertTrue(holder.storeValue(ColorSetting("c", -16711936), 60, cb))
        // Reaches through the lazily created store to its database, so the stored row is read
        // directly rather than through the holder.
        val db = ((holder.value as LazyValue).getValue() as EntryStore).repository.dao.db
        val json = JSONObject(DatabaseUtils.stringForQuery(db, "SELECT data FROM entries", null))
        assertEquals("color", json.getString("type"))
        assertTrue(json.getLong("expiration_time") > System.currentTimeMillis() + 50000)
        // With the table gone the next store fails. storeValue reports this by returning false and
        // sending one StorageError to the callback, not by throwing.
        db.execSQL("DROP TABLE entries")
        assertFalse(holder.storeValue(StringSetting("s", "v"), 1, cb))
        assertEquals(1, errors.size)
    }

    @Test
    fun lockChannelNextCreate() {
        // Two holders wrap the same lock, so the lock taken through one is visible on the shared
        // instance and released through the other.
        val lock = ReentrantLock()
        MultiTypeHolder(lock).lock()
        assertTrue(lock.isHeldByCurrentThread)
        MultiTypeHolder(lock).unlock()
        assertFalse(lock.isHeldByCurrentThread)
        val f = File.createTempFile("data", null).apply { writeText("abc") }
        val pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
        // The channel is opened from the descriptor at offset 0, so its size is the three bytes of
        // "abc".
        assertEquals(3L, MultiTypeHolder(pfd, 0).openChannel().size())
        // The integer constructor picks a default value: 19 an object pool, 20 a SparseArray, 0
        // the shared placeholder.
        assertTrue(MultiTypeHolder(19).value is pools.ObjectPool && MultiTypeHolder(20).value is android.util.SparseArray<*>)
        assertTrue(MultiTypeHolder(f.inputStream()).value is streams.StreamSource && MultiTypeHolder(0).value === app.holder2.Placeholder.DEFAULT)
        val h = MultiTypeHolder(f.inputStream(), 0)
        // The first next() yields an item and the second yields null.
        assertTrue(h.next() != null && h.next() == null)
        val client = com.android.billingclient.api.a0_2()
        client.d = object : app.holder2.Component {}
        client.f = object : modules.Module {}
        // create() must return an Assembly that holds the very module instance assigned on the
        // client.
        assertSame(client.f, (MultiTypeHolder(client, 0).create() as assembly.Assembly).module)
    }

    @Test
    fun writeHeadersAndPort() {
        // The method name has no leading slash; writeHeaders adds one when it builds :path.
        val stream = ClientStream(ClientStream.Method("svc/Call"))
        val headers = object : Headers { override fun entries() = listOf("x-a" to "1") }
        // With no payload the request is a POST, and the pseudo-headers come before the custom
        // ones in this exact order.
        MultiTypeHolder(stream, 0).writeHeaders(headers, null)
        assertEquals(listOf(":method" to "POST", ":path" to "/svc/Call", "x-a" to "1"), stream.transportState.headerBlock)
        // With a payload it switches to GET and appends the three bytes to the path as a query;
        // only the first two entries are checked.
        MultiTypeHolder(stream, 0).writeHeaders(headers, byteArrayOf(1, 2, 3))
        assertEquals(listOf(":method" to "GET", ":path" to "/svc/Call?AQID"), stream.transportState.headerBlock!!.take(2))
        fun port(m: ChannelSettings.SecurityMode) = MultiTypeHolder(ChannelSettings(m), 0).defaultPort()
        // TLS defaults to 443 and PLAINTEXT to 80; PLAINTEXT_UPGRADE has no default and fails with
        // an AssertionError.
        assertEquals(listOf(443, 80), listOf(TLS, PLAINTEXT).map { port(it) })
        assertThrows(AssertionError::class.java) { port(PLAINTEXT_UPGRADE) }
    }

    @Test
    fun loadTags() {
        // The repeated ('a','w1') row shows that loadTags returns distinct tags. The order is not
        // fixed, hence the sort below.
        val sql = db("worktag (tag TEXT, work_spec_id TEXT)", "('a','w1'),('b','w1'),('a','w1'),('c','w2')")
        val holder = MultiHolder(m_2(sql))
        assertEquals(listOf("a", "b"), holder.loadTags("w1").sortedBy { it })
        // A null id gives an empty list rather than an error.
        assertTrue(holder.loadTags(null).isEmpty())
    }

    @Test
    fun workResult() {
        // Kind 29 sets up a ResultFuture as secondary; dispatchWorkResult completes it normally
        // for one result type and exceptionally for the failure type.
        val ok = MultiHolder(29).apply { dispatchWorkResult(b0_2()) }
        assertTrue((ok.secondary as ResultFuture).get() is b0_2)
        val failed = MultiHolder(29).apply { dispatchWorkResult(z_2(IOException("x"))) }
        assertTrue((failed.secondary as ResultFuture).isCompletedExceptionally)
    }

    @Test
    fun convert() {
        var closed = 0
        // Each body counts its close() calls. convert() must close the body on success and on both
        // failure paths, so the total ends at 3.
        fun body(s: String) = object : ForwardingSource(Buffer().writeUtf8(s)) {
            override fun close() { closed++; super.close() }
        }.buffer().asResponseBody()
        val adapter = Gson().getAdapter(Item::class.java)
        val lenient = MultiHolder(0, adapter, GsonBuilder().setStrictness(Strictness.LENIENT).create())
        assertEquals("tv", (lenient.convert(body("{name: 'tv'}")) as Item).name)
        // Strict Gson rejects unquoted names and single quotes, and convert() surfaces this as an
        // IOException.
        assertThrows(IOException::class.java) { MultiHolder(0, adapter, Gson()).convert(body("{name: 'tv'}")) }
        // A second document after the first is rejected even in lenient mode.
        assertThrows(JsonIOException::class.java) { lenient.convert(body("{} {}")) }
        assertEquals(3, closed)
    }

    @Test
    fun serializerCacheAndPublish() {
        var calls = 0
        val s = ser("s")
        // The mapper counts its invocations; the second lookup for String must hit the cache, so
        // calls stays at 1.
        val cache = MultiHolder(functions.Mapper { calls++; s })
        assertSame(s, cache.getOrCreateInstance(String::class))
        assertSame(s, cache.getOrCreateInstance(String::class))
        assertEquals(1, calls)
        // Both holders share one reference. The first publish fills it; the second finds it
        // occupied and throws, and exactly one of the two Cancellables is cancelled.
        val ref = AtomicReference<Cancellable?>()
        var cancelled = 0
        MultiHolder(0, null, ref).publish(Cancellable { cancelled++ })
        assertThrows(IllegalStateException::class.java) { MultiHolder(0, null, ref).publish(Cancellable { cancelled++ }) }
        assertEquals(1, cancelled)
    }

    @Test
    fun observerForwardingReleaseAndKinds() {
        val seen = ArrayList<Any?>()
        // The trailing 1 selects forwarding of onSuccess and onError to this observer in call
        // order.
        val h = MultiHolder(0, object : observers.ResultObserver {
            override fun publish(handle: disposal.Releasable) {}
            override fun onSuccess(o: Any?) { seen.add(o) }
            override fun onError(e: Throwable) { seen.add(e.message) }
        }, 1)
        h.onSuccess(2); h.onError(Exception("e"))
        assertEquals(listOf(2, "e"), seen)
        h.release()
        assertTrue(h.primary == null && h.secondary == null)
        // Kind 21 allocates a HashMap as secondary; kind 28 wraps its primary map in a
        // synchronized view.
        assertEquals(HashMap::class.java, MultiHolder(21).secondary!!.javaClass)
        assertEquals("SynchronizedMap", MultiHolder(28).primary!!.javaClass.simpleName)
    }

    @Test
    fun observerAndChannel() {
        val got = ArrayList<Any?>()
        val fwd = ForwardingObserver(object : app.rxcore.ResultObserver {
            override fun onSubscribe(event: Cancellable?) {}
            override fun onComplete() { got.add("done") }
            override fun onError(e1: Throwable?) { got.add(e1?.message) }
            override fun onSuccess(o: Any?) { got.add(o) }
        })
        // Kind 3 forwards subscription, success, completion and error to the ForwardingObserver,
        // which captures the subscription and passes the rest on in order.
        val d = TaggedDelegate(fwd, 3)
        d.onSubscribe(Cancellable {})
        assertNotNull(fwd.get())
        d.onSuccess(1); d.onComplete(); d.onError(Exception("e"))
        assertEquals(listOf(1, "done", "e"), got)
        val ch = ChannelCore()
        val t = TaggedDelegate(ch, 5)
        // checkShutdown rejects a null argument with an IllegalStateException.
        assertThrows(IllegalStateException::class.java) { t.checkShutdown(null) }
        t.setMuted(true)
        // With the shutdown flag set and one live subchannel, shutdown only reaches the
        // terminating state and records in-use entries. A second shutdown after the subchannels
        // clear completes termination.
        ch.shutdown.set(true); ch.subchannels.add("s")
        t.shutdown()
        assertTrue(ch.inUseAggregator.inUse.isNotEmpty() && ch.terminating && !ch.terminated)
        ch.subchannels.clear(); t.shutdown()
        assertTrue(ch.terminated)
        // Kind 5 casts its argument, so a Long ends in a ClassCastException; onResult below fails
        // the same way for this kind but succeeds for kind 0 over a ValueSink.
        assertThrows(ClassCastException::class.java) { t.onValueChanged(1L) }
        val attrs = object : app.rpc.TransportAttributes {}
        assertSame(attrs, t.transform(attrs))
        TaggedDelegate(object : app.sink.ValueSink {}, 0).onResult(null)
        assertThrows(ClassCastException::class.java) { t.onResult(null) }
        // Kind 7 creates a JSON array and recognises its own result, but not an ordinary List.
        val k7 = TaggedDelegate(7)
        assertTrue(k7.isJsonArray(k7.getJsonArray()!!) && !k7.isJsonArray(listOf(1)))
    }

    @Test
    fun dispatchKinds() {
        val int = DescriptorData("kotlin.Int", arrayOf(), arrayOf())
        val gd = serializers.GeneratedDescriptor("P", arrayOf("id"), arrayOf(int))
        // Kinds 8 and 14 both render element 0 as "name: serialName".
        assertEquals(listOf("id: kotlin.Int", "id: kotlin.Int"), listOf(8, 14).map { Fn(gd, it).invoke(0) })
        val builder = DescriptorBuilder("kotlin.Triple")
        builder.annotations = listOf(javaClass.getAnnotation(RunWith::class.java))
        // Kind 13 clears any annotations already set on the builder.
        Fn(null, 13).invoke(builder)
        assertTrue(builder.annotations.isEmpty())
        // Kind 15 declares the triple's three elements under the names first, second and third.
        Fn(TripleCodec(ser("A"), ser("B"), ser("C")), 15).invoke(builder)
        assertEquals(listOf("first", "second", "third"), builder.elementNames)
        val enc = TreeEncoder().apply { tags.add("k") }
        // Kind 18 stores the value under the encoder's pending tag "k"; kind 19 writes it into the
        // ref instead.
        Fn(enc, 18).invoke(JsonNullElement)
        assertSame(JsonNullElement, enc.content["k"])
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        Fn(ref, 19).invoke(JsonNullElement)
        assertSame(JsonNullElement, ref.element)
        val self = ArrayList<Any?>()
        // Kind 20 renders the owning collection as "(this Collection)" and any other value through
        // its string form.
        assertEquals(listOf("(this Collection)", "1"), listOf(self, 1).map { Fn(self, 20).invoke(it) })
        val ids = Fn(loading.IdCounter(), 21)
        // Kind 21 numbers successive calls from 0.
        assertEquals(listOf(0, 1), listOf(ids(null), ids(null)))
        // Kind 25 takes the inclusive range 2..5 of "television", which is indices 2 to 5, giving
        // "levi".
        assertEquals("levi", Fn("television", 25).invoke(2..5))
        val sql = db("raw_json (raw_json_id TEXT, raw_json_data TEXT)", "('a','1'),('b','2'),('c','3')")
        // Kind 26 selects only rows whose id is in the set, so 2 of the 3 rows come back.
        assertEquals(2, (Fn(setOf("a", "c"), 26).invoke(StateReader(sql)) as Cursor).count)
    }

    @Test
    fun futureCompletion() {
        // Completes a fresh future through binding kind 0 and checks that the completer drops its
        // future afterwards. A null throwable yields the deferred value "v", a
        // CancellationException cancels the future, and any other throwable fails it without
        // cancelling.
        fun run(th: Throwable?): ResultFuture {
            val c = w.Completer<Any?>(null)
            val f = c.future!!.delegate
            BindFn(0, c, object : yp.Deferred<String> { override fun getCompleted() = "v" }).invoke(th)
            assertNull(c.future)
            return f
        }
        assertEquals("v", run(null).get())
        assertTrue(run(CancellationException()).isCancelled)
        assertFalse(run(IOException("x")).isCancelled)
    }

    @Test
    fun tasks() {
        var pr = 0
        // The factory sets priority 10 on the thread that runs the task, so the runnable reads 10
        // only after it runs inside the started thread.
        val t = Thread(MultiTypeTask(6, PriorityThreadFactory(10, StrictMode.ThreadPolicy.LAX), Runnable { pr = Process.getThreadPriority(Process.myTid()) }))
        t.start(); t.join()
        assertEquals(10, pr)
        val ok = TaskCompletionSource()
        val bad = TaskCompletionSource()
        // Kind 7 runs the callable and puts its result or its exception into the completion
        // source.
        MultiTypeTask(7, Callable { 42 }, ok).run()
        MultiTypeTask(7, Callable<Any> { throw IOException() }, bad).run()
        assertTrue(ok.task.result == 42 && bad.task.exception is IOException)
    }

    @Test
    fun sharedHelpers() {
        for (mode in LazyThreadSafetyMode.values()) {
            var n = 0
            // For every thread-safety mode the initializer runs once, and the second getValue
            // reuses the result.
            val lazy = SharedHelpers.lazy(mode) { ++n }
            lazy.getValue()
            assertEquals(1 to 1, lazy.getValue() to n)
        }
        assertEquals(2, SharedHelpers.lazy { 2 }.getValue())
        with(SharedHelpers) {
            val k1 = Key(); val k2 = Key()
            val a = El(k1); val b = El(k2); val a2 = El(k1)
            // Removing an element's own key leaves the empty context; removing any other key
            // returns the element unchanged.
            assertSame(vm.EmptyContext.INSTANCE, a.minusKey(k1)); assertSame(a, a.minusKey(k2))
            assertSame(a, a.getElement(k1)); assertNull(a.getElement(k2))
            // Adding the empty context returns the element itself, and adding one with the same
            // key replaces it, so the result is a2. fold visits a before b.
            assertSame(a, a + vm.EmptyContext.INSTANCE); assertSame(a2, a + a2)
            assertEquals(listOf(a, b), (a + b).fold(emptyList<Any?>()) { acc, e -> (acc as List<*>) + e })
            assertTrue((null as String?).isNullOrEmpty() && !"x".isNullOrEmpty())
            val sb = StringBuilder()
            // Strings and chars are appended as-is and null as "null"; with a transform the value
            // goes through it, so the result is "a" + "b" + "null" + "<4>".
            sb.appendValue("a", null); sb.appendValue('b', null); sb.appendValue(null, null); sb.appendValue(4) { "<$it>" }
            assertEquals("abnull<4>", sb.toString())
        }
    }

    @Test
    fun commonUtils() = with(CommonUtils) {
        // A null collection counts as empty; any non-empty one makes the result false.
        assertTrue(areAllEmpty(null, emptyList<Int>()) && !areAllEmpty(null, listOf(1)))
        // Each input maps to its pinned step: -5 to 0, 57 to 40, 1450 to 1400, 12345 to 12000,
        // 60000 to 50000.
        assertEquals(listOf(0L, 40L, 1400L, 12000L, 50000L), listOf(-5L, 57L, 1450L, 12345L, 60000L).map { roundToStep(it) })
        // Capacity -1 yields an overflow-buffer channel with mode 2. -1 combined with an explicit
        // overflow mode is rejected, 0 keeps capacity 0, and -2 becomes 64.
        val c1 = createChannel(-1) as OverflowBufferChannel
        assertEquals(2, c1.onBufferOverflow)
        assertThrows(IllegalArgumentException::class.java) { createChannel(-1, 3) }
        assertEquals(listOf(0, 64), listOf(0, -2).map { createChannel(it).capacity })
        val b = JsonTreeBuilder()
        // A null string is stored as JsonNullElement rather than as a literal; the boolean is
        // stored as the literal "true".
        putStringValue(b, "s", "x"); putStringValue(b, "n", null); putBooleanValue(b, "t", true)
        assertEquals(listOf("x", "true"), listOf("s", "t").map { (b.content[it] as JsonLiteralElement).content })
        assertSame(JsonNullElement, b.content["n"])
    }
}
