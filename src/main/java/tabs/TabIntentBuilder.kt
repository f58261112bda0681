/*
 * Builds a VIEW intent carrying the custom tabs session extra set to a null Bundle, and launches
 * it for a URL.
 */
package tabs

import android.content.Context
import android.content.Intent
import android.net.Uri

// Builds the intent that opens a link in a custom tab.
class TabIntentBuilder {
    fun build(): TabIntent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.putExtra("android.support.customtabs.extra.SESSION", null as android.os.Bundle?)
        return TabIntent(intent)
    }

    class TabIntent(val intent: Intent) {
        fun launch(context: Context, url: Uri) {
            // Sets the URL on the one held Intent, so each launch replaces the previous launch's
            // URL.
            intent.data = url
            context.startActivity(intent)
        }
    }
}
