/*
 * Checks view, graphics, theme and provider helpers under Robolectric. Each test builds real
 * framework objects (views, bitmaps, cursors, themes) and asserts on what the helper leaves in
 * them. Native graphics mode is on, so pixels drawn or copied into bitmaps can be read back.
 * Several tests wrap one object in a generic holder or delegate, and the constructor's argument
 * types and integer code decide which behavior runs.
 */
package areatests

import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.view.*
import android.view.inputmethod.InputContentInfo
import android.widget.*
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import app.core.TaggedDelegate
import app.holder.MultiHolder
import app.holder2.MultiTypeHolder
import app.notify.dispatch.CallbackDispatcher
import app.utils.CommonUtils
import com.televizyo.app.R
import emoji.*
import images.ImageLoader
import imecompat.ImeContentImpl
import imeinput.ImeContent
import immutables.FrozenList
import java.io.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import spacing.EdgeInsets
import svg.SvgLoader
import text.TextViewHelper
import view.InsetsControllerImpl

/**
 * Native mode makes bitmap and canvas operations real, so the pixel reads in the flip, blur and
 * tint checks work.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UITest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun bmp(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

    /**
     * Builds content with a fixed content URI, a PNG description and a link. With `fail`, the
     * permission request throws SecurityException.
     */
    private fun ime(fail: Boolean = false) = ImeContent(object : ImeContentImpl(
        InputContentInfo(Uri.parse("content://u/1"), ClipDescription("img", arrayOf("image/png")), Uri.parse("https://l/x"))
    ) {
        override fun requestPermission() = if (fail) throw SecurityException("no") else super.requestPermission()
    })

    @Test
    fun commitContent() {
        var got: ContentInfo? = null
        // The listener stores the payload and returns null, which means it consumed all of it.
        val v = View(app).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, p -> got = p; null } }
        val extras = Bundle().apply { putString("k", "v") }
        assertTrue(CallbackDispatcher(v, 0).commitContent(ime(), 1, extras))
        // The caller's extras must not be changed, even though the payload gets its own copy with
        // an extra entry.
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        val e = got!!.extras!!
        // Two entries: the caller's "k" plus one added by the commit.
        assertEquals(2, e.size())
        assertEquals("v", e.getString("k"))
        val w = CallbackDispatcher(View(app), 0)
        // On a view with no receive-content listener, both calls return false.
        assertFalse(w.commitContent(ime(true), 1, null))
        assertFalse(w.commitContent(ime(), 0, null))
        // Without flag 1 no permission is asked, so a failing request does not matter.
        assertTrue(CallbackDispatcher(v, 0).commitContent(ime(true), 0, null))
    }

    @Test
    fun multiTypeHolderKinds() {
        val i = ContentInfo.Builder(ClipData.newPlainText("l", "t"), 3).setFlags(1).build()
        val h = MultiTypeHolder(i)
        assertSame(i, h.getContentInfo())
        assertEquals("t", h.getClip().getItemAt(0).text)
        // Source 3 and flag 1 come straight from the wrapped ContentInfo.
        assertEquals(3 to 1, h.getSource() to h.getFlags())
        assertTrue(h.toString().startsWith("ContentInfoCompat{ContentInfo{"))
        val v = View(app)
        // The single-argument holder picks its wrapper from the argument type: view, insets
        // controller or text view.
        assertSame(v, (MultiTypeHolder(v).value as InsetsControllerImpl).view)
        val c = Robolectric.buildActivity(Activity::class.java).setup().get().window.insetsController!!
        assertSame(c, (MultiTypeHolder(c).value as InsetsControllerImpl).controller)
        val tv = TextView(app)
        assertSame(tv, (MultiTypeHolder(tv).value as TextViewHelper).textView)
    }

    class Fonts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row holding the selection joined to the first argument. The argument "E"
         * makes the query throw RemoteException instead.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (a!![0] == "E") throw android.os.RemoteException() else MatrixCursor(arrayOf("q")).apply { addRow(arrayOf(s + a[0])) }
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun fontProviderQuery() {
        Robolectric.buildContentProvider(Fonts::class.java).create("fonts.test")
        val u = Uri.parse("content://fonts.test/f")
        val h = MultiTypeHolder(app, u)
        // "query = ?R" shows the holder passed the selection "query = ?" with "R" as its argument.
        assertEquals("query = ?R", h.query(u, null, arrayOf("R"))!!.apply { moveToFirst() }.getString(0))
        // A RemoteException from the provider comes back as null.
        assertNull(h.query(u, null, arrayOf("E")))
        h.close()
        // An authority with no provider also gives null rather than an exception.
        assertNull(MultiTypeHolder(app, Uri.parse("content://none.test/f")).query(u, null, null))
    }

    /**
     * Delegates everything to SvgLoader except the SVG support flag.
     */
    private fun loader(svg: Boolean) = object : ImageLoader by SvgLoader() {
        override fun hasSvgSupport() = svg
    }

    @Test
    fun svgLoaderAndEmoji() {
        val h = MultiHolder(loader(false))
        // Without SVG support, a path ending in .svg is sent to SvgLoader even with a query string
        // after it.
        assertTrue(h.selectLoader("a/b.svg?v=2") is SvgLoader)
        assertFalse(h.selectLoader("a/b.png") is SvgLoader)
        // A loader that already supports SVG is kept.
        assertFalse(MultiHolder(loader(true)).selectLoader("a/b.svg") is SvgLoader)
        val e = MultiHolder(5, object : spans.SpanFactory {}, null)
        assertTrue(e.onEmoji("ab", 0, 1, EmojiGlyph(4)))
        // The first glyph is accepted, but no result exists yet.
        assertNull(e.getResult())
        assertTrue(e.onEmoji("ab", 1, 2, EmojiGlyph(0)))
        val s = e.getResult() as android.text.Spanned
        // The span starts at offset 1, where the second glyph sits.
        assertEquals(1, s.getSpanStart(s.getSpans(0, 2, EmojiSpan::class.java).single()))
    }

    @Test
    fun cardPaddingBackKeyBoundsAndList() {
        val card = CardView(app).apply { d.set(4, 1, 2, 3) }
        MultiHolder(card).setCardPadding(8, 8, 8, 8)
        // The values set on `d` are added to the requested padding: left is 8 + 4 = 12 and bottom
        // is 8 + 3 = 11.
        assertEquals(12 to 11, card.paddingLeft to card.paddingBottom)
        val up = KeyEvent(1, KeyEvent.KEYCODE_BACK)
        val none = MultiHolder(3, null, null)
        // Key-down gives null. Key-up with no click listener gives false.
        assertNull(none.handleBackKey(KeyEvent(0, KeyEvent.KEYCODE_BACK)))
        assertEquals(false, none.handleBackKey(up))
        val root = FrameLayout(app)
        // With a listener, key-up returns true and calls it with the root view.
        assertEquals(true, MultiHolder(3, View.OnClickListener { assertSame(root, it) }, root).handleBackKey(up))
        // The second insets argument becomes the lower bound and the first becomes the upper
        // bound.
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}",
            MultiHolder(22, EdgeInsets(5, 6, 7, 8), EdgeInsets(1, 2, 3, 4)).toString())
        val l = FrozenList.copyOf(listOf(1, 2))
        // An existing FrozenList is reused; any other collection is copied into a new one with the
        // same elements.
        assertSame(l, MultiHolder(l, intArrayOf(1)).primary)
        val vc = immutables.ValueCollection(listOf(1, 2))
        val f = MultiHolder(vc, intArrayOf(1)).primary as FrozenList
        assertTrue(f !== vc && f.toList() == listOf(1, 2))
        assertEquals(listOf(24, app, "image_manager_disk_cache"), MultiHolder(app).run { listOf(kind, primary, secondary) })
    }

    @Test
    fun profileLogAndDrawer() {
        val r = ProfileInstallReceiver()
        val d = TaggedDelegate(r, 0)
        // Code 7 logs RESULT_IO_EXCEPTION with the exception attached. Code 9 logs an empty
        // message and stores 9 as the receiver's result code.
        d.onResultReceived(7, IOException("x"))
        d.onResultReceived(9, null)
        assertEquals(9, r.resultCode)
        d.logDiagnostic()
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("RESULT_IO_EXCEPTION", "", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.msg })
        assertEquals("x", logs[0].throwable.message)
        val dl = DrawerLayout(app)
        val v = View(app)
        // `openState` 1 puts the drawer child in the open state when it is added.
        dl.addView(v, DrawerLayout.LayoutParams(10, 10).apply { openState = 1 })
        val t = TaggedDelegate(dl, 0)
        dl.lockMode = 2
        // Lock mode 2 prevents closing. With mode 0 the first call closes the drawer, and a second
        // call finds it closed.
        assertFalse(t.closeIfOpen(v))
        dl.lockMode = 0
        assertTrue(t.closeIfOpen(v))
        assertFalse(t.closeIfOpen(v))
    }

    @Test
    fun blurAndFlip() {
        // A red 40x30 bitmap whose right 20 columns are blue (x starts at 20, stride 20, height
        // 30).
        val b = bmp(40, 30).apply { eraseColor(Color.RED); setPixels(IntArray(600) { Color.BLUE }, 0, 20, 20, 0, 20, 30) }
        val look = { x: Bitmap -> listOf(x.width, x.height, x.getPixel(0, 0), x.getPixel(x.width - 1, 0)) }
        val f = TaggedDelegate.flipHorizontal(b)
        // After flipping, the left edge is blue and the right edge red; the result has density
        // 160.
        assertEquals(listOf(40, 30, Color.BLUE, Color.RED, 160), look(f) + f.density)
        // Radius 0 returns the input bitmap itself.
        assertSame(b, TaggedDelegate(null, 16).blur(b, 0))
        val d = TaggedDelegate(RenderScript.create(app))
        val out = d.blur(b, 10)
        // Robolectric's RenderScript does not blur: copies and sizes are checked.
        println("blur changed the seam: " + (out.getPixel(19, 0) != Color.RED))
        assertTrue(out !== b && look(out) == look(b))
        // Radius 50 halves the size: 40x30 becomes 20x15.
        assertEquals(listOf(20, 15), look(d.blur(b, 50)).take(2))
    }

    @Test
    fun themeHelpers() = with(CommonUtils) {
        val c = ContextThemeWrapper(app, R.style.AppTheme)
        assertEquals(Color.WHITE, getContrastingColor(c))
        val dark = object : ContextWrapper(app) {
            val t = app.resources.newTheme().apply { applyStyle(R.style.Theme_MediaRouter, true) }
            override fun getTheme() = t
        }
        assertFalse(isLightTheme(dark))
        assertEquals(app.getColor(R.color.primary), getThemeColor(c, R.attr.colorPrimary))
        // The dark theme has no media route theme attribute, so the lookup returns 0.
        assertEquals(R.style.Theme_MediaRouter_Light to 0, getThemeResourceId(c, R.attr.mediaRouteTheme) to getThemeResourceId(dark, R.attr.mediaRouteTheme))
        val oval = loadDrawable(c, R.drawable.error_counter_background) as android.graphics.drawable.GradientDrawable
        assertEquals(app.getColor(R.color.error_counter), oval.color!!.defaultColor)
        assertEquals(R.style.Theme_MediaRouter_Light, getMediaRouteThemeResId(c))
        assertEquals(R.style.Theme_MediaRouter_Light_DarkControlPanel, getMediaRouterTheme(c))
        assertEquals(R.style.Theme_MediaRouter, getMediaRouterTheme(dark))
        assertTrue(createDialogContext(c, false).baseContext is ContextThemeWrapper)
        // A dialog context built with `true` wraps the given context directly.
        assertSame(dark, createDialogContext(dark, true).baseContext)
        assertTrue(getDisabledAlpha(c) in 0.1f..0.9f)
        // Draws the tinted divider into a 2x2 bitmap and reads one pixel.
        val px = { x: Context -> bmp(2, 2).also { getTintedDrawable(x, android.R.attr.listDivider)!!.apply { setBounds(0, 0, 2, 2) }.draw(Canvas(it)) }.getPixel(1, 1) }
        // Only a light theme tints: the divider's alpha 1f times the tint's DE gives 1b.
        assertEquals(0x1b000000 to 0x1f000000, px(c) to px(ContextThemeWrapper(app, android.R.style.Theme_Material_Light)))
        // Tinting the indeterminate progress bar must leave a color filter on its drawable.
        val bar = ProgressBar(c).apply { isIndeterminate = true; indeterminateDrawable = getTintedDrawable(c, android.R.attr.listDivider) }.also { tintIndeterminateProgressBar(c, it) }
        assertNotNull(bar.indeterminateDrawable.colorFilter)
    }

    private fun jpeg(orientation: Int?): ByteArray {
        // A 4x2 JPEG without metadata.
        val b = ByteArrayOutputStream().also { bmp(4, 2).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        if (orientation == null) return b
        // APP1 with one IFD entry: orientation (0x0112), SHORT.
        val app1 = "FFE100224578696600004D4D002A000000080001011200030000000100%02X000000000000".format(orientation)
            .chunked(2).map { it.toInt(16).toByte() }
        // The segment is spliced in right after the two-byte JPEG start-of-image marker.
        return b.copyOf(2) + app1 + b.copyOfRange(2, b.size)
    }

    @Test
    fun decodeRotatedBitmapReadsExif() {
        val size = { b: ByteArray -> CommonUtils.decodeRotatedBitmap(b.size, b).let { it.width to it.height } }
        // EXIF orientation 6 is a 90-degree rotation, so the 4x2 image decodes as 2x4. Without the
        // segment it stays 4x2.
        assertEquals(2 to 4, size(jpeg(6)))
        assertEquals(4 to 2, size(jpeg(null)))
        // Bytes that are not an image throw IllegalStateException.
        val e = assertThrows(IllegalStateException::class.java) { CommonUtils.decodeRotatedBitmap(3, byteArrayOf(1, 2, 3)) }
        assertEquals("Could not decode image data", e.message)
    }

    @Test
    fun childMeasureSpec() {
        val m = { s: Int, mode: Int -> View.MeasureSpec.makeMeasureSpec(s, mode) }
        val (most, exact) = View.MeasureSpec.AT_MOST to View.MeasureSpec.EXACTLY
        // An AT_MOST parent of 310 with these arguments gives an AT_MOST spec of 350.
        assertEquals(m(350, most), CommonUtils.getChildMeasureSpec(m(310, most), 10, -3, 400, 350))
        // This combination gives size 0 in mode 0, which is UNSPECIFIED.
        assertEquals(m(0, 0), CommonUtils.getChildMeasureSpec(m(300, exact), 0, -4, 0, 100))
        // Padding 80 exceeds the parent's 50, so the size clamps to 0 while the mode stays
        // EXACTLY.
        assertEquals(m(0, exact), CommonUtils.getChildMeasureSpec(m(50, exact), 80, -1, 0, 100))
    }
}
