/*
 * Exercises element-model parsing, copying, item building, expression resolution and view binding
 * under Robolectric. Parse problems go to a shared error list through the parsing environment, and
 * res() builds a fresh resolver that wires a variable controller to an evaluator exposing one
 * function, len, which returns the string length of its argument. Most binding behaviour is
 * reached through DispatchLambda, whose integer kind selects the operation applied to owner,
 * argument and parameter; bl() is shorthand for that call. Assertions read back views, variables
 * or collected errors to confirm each kind.
 */
package areatests

import android.graphics.*
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.binding.DispatchLambda
import app.binding.FunctionProvider
import app.core.TaggedDelegate
import app.dispatch.ExpressionResolverImpl
import app.dispatch3.ExpressionEvaluator
import app.holder.MultiHolder
import app.holder.VariableController
import app.util.SharedHelpers
import com.televizyo.app.R
import app.utils.CommonUtils.Companion as U
import dk.DeclarationObservers
import expressions.VariableSource
import fl.*
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import tk.*
import uj.*
import uk.Expression
import variables.Variable
import kotlin.jvm.internal.Ref
import app.dispatch.DispatchLambda as Dispatch

@RunWith(RobolectricTestRunner::class)
class DIVTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val logged = ArrayList<Exception>()
    /**
     * Parse warnings are collected rather than thrown, so parsing() can count them.
     */
    private val env = ParsingEnvironment { logged.add(it) }
    private fun k(v: Any?) = Expression.Constant(v)
    /**
     * A mutable expression with an identity converter, a validator that accepts everything, errors
     * sent to logged, and no fallback.
     */
    private fun ex(raw: String) = Expression.Mutable("k", raw, { it }, { true }, { logged.add(it) }, null)
    private fun vc(vararg v: Variable) =
        VariableController(null, false, VariableSource(v.associateBy { it.name() }, DeclarationObservers.NONE, ArrayList()), 0)
    /**
     * Every call builds a new evaluator and ErrorCollector, so errors are counted per resolver.
     */
    private fun res(c: VariableController = vc()) = ExpressionResolverImpl(
        c, ExpressionEvaluator(wb.EvaluationContext(c, FunctionProvider(mapOf("len" to { a -> "${a[0]}".length.toLong() })), { _, _ -> }), 0),
        observing.ErrorCollector(), null)
    private fun text(id: String?, t: AppearanceTransitionData? = null) = TextElement(TextData(id = id, transitionIn = t))
    private fun bl(kind: Int, owner: Any?, arg: Any?, p: Any?) = DispatchLambda(kind, owner, arg).invoke(p)

    @Test fun parsing() {
        // Four spots are invalid: alpha "x", the bare 5 among the options, angle 400, and a
        // gradient with one color. Each logs one warning and falls back to a default (alpha 1.0,
        // angle 0) or is dropped, which the count of 4 below confirms.
        val json = JSONObject("""{"id":"s","alpha":"x","value_variable":"v","options":[{"value":"a"},5],
            "background":[{"type":"gradient","angle":400,"colors":["#ff0000","#0000ff"]},{"type":"gradient","colors":["#ffffff"]}],
            "height":{"type":"fixed","value":10,"unit":"px"},"layout_provider":{"width_variable_name":"w"}}""")
        val d = U.parseBaseItem(env, json)
        assertEquals(listOf("s", 1.0, 1, "w"), listOf(d.id, d.alpha.evaluate(res()), d.options.size, d.layoutProvider?.widthVariableName))
        assertEquals(SizeUnit.PX, ((d.height as SizeData.Fixed).value.unit.evaluate(res())))
        val g = d.background!!.single() as LinearGradientData
        assertEquals(listOf(0L, Color.RED, Color.BLUE), (listOf(g.angle) + g.colors).map { it.evaluate(res()) })
        assertEquals(4, logged.size)
    }

    @Test fun copies() {
        val box = ContainerElement(ContainerData(id = "c", items = listOf(text("a"), text("b"))))
        // copyWithId renames only the root; the children keep their ids.
        val copy = U.copyWithId(box, "n") as ContainerElement
        assertEquals(listOf("n", "a", "b"), listOf(copy.data.id) + copy.data.items!!.map { it.base().id })
        val state = StateElement(StateData(states = listOf(StateItem(element = text("x"), stateId = "1"))))
        assertEquals("x", (U.copyWithId(state, "s") as StateElement).data.states[0].element!!.base().id)
        // An element that already has an id keeps it.
        assertEquals("a", U.copyWithGeneratedId(text("a")).base().id)
    }

    @Test fun itemBuilder() {
        val r = res()
        // Three entries: an object with on=true, a bare 5, and an object with on=false. The
        // prototype's id template "@{it.t}@{index}" turns the first entry into "a0". The
        // non-object entry logs one error to the resolver, and the on=false entry is filtered out
        // without an error.
        val builder = CollectionItemBuilder(k(JSONArray("""[{"t":"a","on":true},5,{"t":"b","on":false}]""")), "it",
            listOf(CollectionItemBuilder.Prototype(text(null), ex("@{it.t}@{index}"), ex("@{it.on}"))))
        val items = U.resolveContainerChildren(ContainerData(itemBuilder = builder), r)
        assertEquals(listOf("a0"), items.map { it.element.base().id })
        assertEquals(1, r.errorCollector.errors.size)
        // An explicit item list takes precedence over the builder even when it is empty, so
        // nothing comes back.
        assertEquals(0, U.resolveItemsOrTemplate(GalleryData(items = emptyList(), itemBuilder = builder), r).size)
        assertEquals(2, U.resolveItems(GridData(columnCount = k(1L), items = listOf(text("a"), text("b"))), r).size)
        assertEquals(1, U.resolveRowsOrTemplateItems(TabsData(items = listOf(TabItem(text("a"), k("A")))), r).size)
        assertEquals(0, U.resolveRowsOrTemplate(PagerData(), r).size)
        // Explicit items win here too and carry the same resolver unchanged.
        assertSame(r, U.resolveRowsOrTemplate(PagerData(items = listOf(text("a")), itemBuilder = builder), r).single().resolver)
        assertEquals(0, U.getListOrEmpty<Element>(CustomData()).size)
    }

    @Test fun expressions() {
        val a = IntegerVariable("a", 1)
        val r = res(vc(a))
        // len(a) with a=1 gives "1", length 1; after the set it gives "10", length 2, because
        // evaluation reads the variable's current value.
        assertEquals(1L, r.evaluateRaw("@{len(a)}"))
        a.set(10L)
        assertEquals(2L, r.evaluateRaw("@{len(a)}"))
        val subs = app.dispatch.VariableSubscriptions()
        var runs = 0
        subs.dependents["a"] = mutableSetOf("@{a}")
        subs.cache["@{a}"] = 1L
        subs.observers["@{a}"] = observers.ObserverList().apply { add({ runs++ }) }
        // Kind 0 over the subscriptions reacts to a change of a: it runs each observer of the
        // dependent expression "@{a}" once and evicts that expression's cached value.
        Dispatch(subs, 0).invoke(a)
        assertEquals(listOf(1, false), listOf(runs, "@{a}" in subs.cache))
        // Variable b is undefined, so evaluation falls back to the expression's fallback value of
        // -1.
        assertEquals(-1L, Expression.Mutable("k", "@{b}", { it }, { true }, {}, k(-1L)).evaluate(r))
    }

    @Test fun textStyleAndSizes() {
        val m = ctx.resources.displayMetrics
        val style = U.createTextStyle(TextStyleData(fontSize = k(10L), fontSizeUnit = k(SizeUnit.PX)), m, { null }, res())
        assertEquals(10f, style.fontSize)
        // 3 000 000 000 px exceeds the Int range and is clamped to Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, U.toPixels(3_000_000_000L, SizeUnit.PX, m))
        // The overflow=ring query parameter selects handler kind 1.
        assertEquals(1, (U.createOverflowMode(Uri.parse("a://b?overflow=ring"), 9, 9, 8, 0, m) as mj.OverflowHandler).kind)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) @Test fun gradient() {
        val bmp = Bitmap.createBitmap(1, 101, Bitmap.Config.ARGB_8888)
        // At 90 degrees on a 1x101 bitmap, the first color lands on the bottom row (y=100) and the
        // last on the top row (y=0).
        Canvas(bmp).drawPaint(Paint().apply { shader = U.createLinearGradient(90f, intArrayOf(Color.RED, Color.BLUE), 1, 101) })
        assertEquals(Color.RED, bmp.getPixel(0, 100))
        assertTrue(Color.blue(bmp.getPixel(0, 0)) > 250)
    }

    @Test fun sharedHelpers() = with(SharedHelpers) {
        val box = ContainerElement(ContainerData(items = listOf(text("a", AppearanceTransitionData("fade")))))
        // The child's fade transition is what makes hasStyledContent true.
        assertEquals(listOf("container", true, true), listOf(box.typeName(), box.isBranchElement(), box.hasStyledContent(res())))
        assertEquals(0.5f, AnimationInterpolator.EASE_IN_OUT.toInterpolator().getInterpolation(0.5f), 0.01f)
        assertEquals("b", SharedHelpers.selectOption(ChoiceList(listOf(Choice("a"), Choice("b")), k("b")), res())?.value)
        // The variable takes its name from the second argument.
        assertEquals("v", listOf(VariableData("string", "v", "x")).convertAll()[0].name())
        // 0.5 of 255 is 127.5, which comes out as 128.
        assertEquals(128, 0.5.alpha)
    }

    @Test fun elevationFontsProperty() {
        val view = View(ctx)
        // An enabled shadow gives a positive elevation; a default border resets it to 0.
        TaggedDelegate.setDivElevation(view, BorderData(shadowEnabled = k(true)), res())
        assertTrue(view.elevation > 0f)
        TaggedDelegate.setDivElevation(view, BorderData(), res())
        assertEquals(0f, view.elevation)
        val fonts = MultiHolder(hashMapOf("serif" to qi.TypefaceProvider { Typeface.SERIF }), qi.TypefaceProvider { null })
        assertEquals(Typeface.SERIF, fonts.getTypefaceFor("serif", FontWeight.BOLD, null))
        // With no family, the fallback provider returns null and the result is Typeface.DEFAULT,
        // even with weight 700.
        assertEquals(Typeface.DEFAULT, fonts.getTypefaceFor(null, null, 700L))
        var layouts = 0
        val v = object : View(ctx) { override fun requestLayout() { layouts++; super.requestLayout() } }
        // Each set of a new value requests one layout, so two sets give two layouts, and getValue
        // returns the last value.
        val prop = MultiHolder(0, null, 1)
        val before = layouts
        val p = object : reflection.PropertyReference {}
        prop.setValue(v, p, 1)
        prop.setValue(v, p, 2)
        assertEquals(listOf(1, 2), listOf(layouts - before, prop.getValue(v, p)))
    }

    @Test fun errorView() {
        val root = FrameLayout(ctx)
        val c = errors.ErrorViewController(root)
        val binder = com.google.android.material.datepicker.d_2(androidx.room.l_2(),
            observing.ErrorObserver { e, _ -> c.render(errors.ErrorModel(e.size, errorText = "$e")) })
        // Kind 3 attaches the binder's error observer for tag "t". Logging one error renders the
        // count "1"; expand() then swaps the counter for a details view holding the message.
        Dispatch(com.adcolony.sdk.t3_2(binder), 3).invoke(core.DataTagPair("t", null))
        binder.a.b("t", null).logError(IllegalStateException("bad"))
        assertEquals("1", ((c.counterView!!.getChildAt(0)) as TextView).text.toString())
        c.expand()
        assertNull(c.counterView)
        assertTrue(c.detailsView!!.messageView.text.contains("bad"))
    }

    @Test fun dispatchKinds() {
        val names = ArrayList<Any?>()
        val src = VariableSource(mapOf("x" to StringVariable("x", "1")), DeclarationObservers.NONE, ArrayList())
        src.listeners.add { names.add(it) }
        // Reading x notifies the source's listeners with its name; kind 17 notifies the registry's
        // listeners with "y".
        src.get("x")
        val reg = expressions.VariableRegistry()
        reg.listeners.add { names.add(it) }
        Dispatch(reg, 17).invoke("y")
        assertEquals(listOf("x", "y"), names)
        // For value 2 against bounds 0..1, kind 9 returns true.
        assertEquals(true, Dispatch(ranges.FloatBounds(0f, 1f), 9).invoke(sliders.SliderState(2f)))
        val rv = RecyclerView(ctx)
        val pool = RecyclerView.RecycledViewPool()
        // Kind 22 installs the given pool on the RecyclerView.
        Dispatch(pool, 22).invoke(rv)
        assertSame(pool, rv.recycledViewPool)
    }

    @Test fun bindingViewKinds() {
        val deque = ArrayDeque<Any?>()
        // Kind 1 pushes the state's transition selector onto the deque and returns true.
        assertEquals(true, bl(1, deque, res(), StateElement(StateData(states = emptyList(), transitionAnimationSelector = k("fade")))))
        assertEquals("fade", deque.first())
        val gif = jj.DivLoadableImageView(ctx).apply { setTag(R.id.bitmap_load_references_tag, 1) }
        var got: Any? = 0
        // Kind 2 clears the bitmap-load tag and calls the callback with null.
        bl(2, { x: Any? -> got = x }, gif, null)
        assertEquals(listOf(null, null), listOf(got, gif.getTag(R.id.bitmap_load_references_tag)))
        bl(3, null, gif, "on")
        assertEquals("on", gif.stateDescription)
        val parent = FrameLayout(ctx)
        val box = jj.DivLinearLayout(ctx).also { parent.addView(it) }
        // Kind 4 with false turns off clipping on both the view and its parent; kind 5 sets
        // vertical orientation, which reads back as 1.
        bl(4, null, box, false)
        bl(5, box, null, Orientation.VERTICAL)
        assertEquals(listOf(false, false, 1), listOf(box.clipChildren, parent.clipChildren, box.orientation))
        val wrap = jj.DivWrapLayout(ctx)
        bl(6, wrap, null, Orientation.VERTICAL)
        val img = jj.DivImageView(ctx)
        bl(7, null, img, ImageScale.FIT)
        val edit = jj.DivInputView(ctx)
        bl(8, null, edit, KeyboardType.NUMBER)
        // Kind 9 writes the text "abc" and puts the cursor at index 2.
        bl(9, Ref.ObjectRef<Any?>(), edit, zi.InputState("abc", 2))
        assertEquals(listOf(1, ImageView.ScaleType.FIT_CENTER, 12290, "abc", 2),
            listOf(wrap.direction, img.scaleType, edit.inputType, edit.text.toString(), edit.selectionStart))
        val preview = ti.ImageOverlayView(ctx).apply { visibility = View.GONE }
        // Kind 14 shows the hidden preview once a bitmap arrives.
        bl(14, preview, img, yi.LoadedBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        assertEquals(View.VISIBLE, preview.visibility)
    }

    @Test fun bindingVariableKinds() {
        val s = StringVariable("s", "a")
        val arr = ArrayVariable("l", JSONArray())
        val vars = vc(s, arr)
        val root = cj.DivView(ctx, vars)
        // Kind 10 writes "b" into the variable whose name the ref holds.
        bl(10, Ref.ObjectRef<Any?>().apply { element = "s" }, root, "b")
        val ids = fj.VariableNames()
        // Kind 11 collects the names of every declared variable.
        bl(11, ids, uk.ViewVariables(vars), 0L)
        assertEquals(listOf("b", setOf("s", "l")), listOf(s.value(), ids.names))
        assertEquals(true, bl(12, res(), "T", TabItem(text("a"), k("T"))))
        // Kind 17 stores the transform's result in an array variable. Applied to a string variable
        // it stores nothing and logs one error instead.
        bl(17, root, { j: JSONArray -> JSONArray().put(1) }, arr)
        bl(17, root, { j: JSONArray -> j }, s)
        assertEquals(listOf(1, 1), listOf((arr.value() as JSONArray).length(), root.errorCollector.errors.size))
        val seen = ArrayList<Any?>()
        // Kind 25 reports the current value at once when invoked, then each change; setting the
        // same value twice notifies only once.
        s.addObserver(DispatchLambda(25, Ref.ObjectRef<Any?>(), oi.ValueObserver { seen.add(it) }).also { it(s) })
        s.set("b2")
        s.set("b2")
        assertEquals(listOf("b", "b2"), seen)
        val ids2 = androidx.appcompat.widget.e4_2().apply { c["s"] = 1 }
        val cb = { v: Variable -> seen.add(v.name()) }
        // Kind 26 calls the callback for arr but not for s, so the last recorded name is "l".
        bl(26, ids2, cb, arr)
        bl(26, ids2, cb, s)
        assertEquals("l", seen.last())
    }

    @Test fun bindingListKinds() {
        var handled = false
        val action = fj.ActionBinder(fj.ActionBinder.Handlers { handled = true; "h" })
        DispatchLambda(action, cj.DivView(ctx, vc()), res(), jj.DivFrameLayout(ctx)).invoke(ActionData("l", k(Uri.parse("a://b"))))
        assertTrue(handled)
        val adapter = fj.VisibleItemsAdapter()
        val events = ArrayList<Any>()
        // b becomes visible first and is inserted at position 0, since nothing else is visible
        // yet. a then takes position 0, and hiding b removes it from position 1.
        adapter.observers.add { p, ins -> events.add("$p$ins") }
        val b = IndexedValue(1, "b")
        bl(15, adapter, b, Visibility.VISIBLE)
        bl(15, adapter, IndexedValue(0, "a"), Visibility.VISIBLE)
        bl(15, adapter, b, Visibility.GONE)
        assertEquals(listOf("0true", "0true", "1false"), events)
        val list = mutableListOf<Any?>("a", "b")
        // Kind 16 inserts "x" at index 1; kind 27 appends a transactional Patch wrapping the list.
        bl(16, 1, "x", list)
        bl(27, null, listOf(1), list)
        assertEquals(listOf("a", "x", "b", zk.Patch(listOf(1), zk.PatchMode.TRANSACTIONAL)), list)
        val pager = sk.TabsPager(ctx).apply { repeat(3) { addView(View(ctx)) } }
        val tabs = jj.DivTabsLayout(ctx).apply { divTabsAdapter = sk.TabsAdapter(sk.TabsPage(pager)) }
        val sel = ij.TabSelection()
        // Kind 18 records tab id 2 and moves the pager to page 2.
        bl(18, sel, tabs, 2L)
        assertEquals(listOf<Any?>(2L, 2), listOf(sel.selectedId, pager.getCurrentItem()))
        val later = zp.MainThreadHandler()
        var ran = false
        val job = Runnable { ran = true }.also { later.handler.postDelayed(it, 10) }
        // Kind -1 removes the pending runnable, so it does not run even after the looper advances
        // one second.
        bl(-1, later, job, null)
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertFalse(ran)
    }
}
