/*
 * Stores the from extra, defaulting to empty, and shows only the app name.
 */
package nemosofts.online.live.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.televizyo.app.R

// Sign-in screen. "from" is "app" when opened from the app, empty after a logout.
class SignInActivity : Activity() {
    @JvmField
    var from = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent.getStringExtra("from") ?: ""
        val title = TextView(this)
        title.text = getString(R.string.app_name)
        // No layout resource is used; the bare text view is the whole content.
        setContentView(title)
    }
}
