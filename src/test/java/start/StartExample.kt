/*
 * Runs the app's main activity under Robolectric with native graphics, so drawing yields real
 * pixels. The local server's URL goes into AppConfig, and the connectivity shadow gets an
 * internet-capable active network, before setup() creates and resumes the activity. The main
 * looper is then pumped until the home list has rows, and the decor view is drawn into a
 * display-sized bitmap.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ListView
import apiserver.ApiServer
import com.android.keystore.AndroidKeyStoreProvider
import com.televizyo.app.activity.MainActivity
import config.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.security.Security

// Starts the app's launcher against the stand-in API server and saves its screen to target/screen.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        // Added only when no provider of that name is registered, before any app code runs.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        val server = ApiServer().start()
        AppConfig.apiUrl = server.url
        // the device is online, so that the home banner can load
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { c ->
            val cm = c.get().getSystemService(ConnectivityManager::class.java)!!
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }.setup().get()
        val home = activity.findViewById<ListView>(com.televizyo.app.R.id.lv_home)!!.adapter
        // Up to 300 passes 10 ms apart, so about 3 s in all; each pass runs work posted to the
        // main thread. If the adapter never gets rows, the screen is still saved, with 0 sections.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (home.count > 0) break
            Thread.sleep(10)
        }
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // Exact measure and layout at display size, so the draw below covers the whole window.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Fails when the target folder is missing; PNG ignores the quality of 100.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop()
        println("Saved target/screen.png with ${home.count} home sections")
    }
}
