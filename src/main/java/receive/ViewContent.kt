/*
 * Passes a wrapped payload to a view's receive-content handling on API 31 and up, and rewraps
 * whatever comes back.
 */
package receive

import android.os.Build
import android.view.View
import app.holder2.MultiTypeHolder
import view.ContentInfoWrapper

object ViewContent {
    // Offers payload to view; returns what the view did not take, or null when it took all.
    @JvmStatic
    fun performReceiveContent(view: View, payload: ContentInfoWrapper): ContentInfoWrapper? {
        // Before API 31 views have no receiver, so the payload comes back whole.
        if (Build.VERSION.SDK_INT < 31) return payload
        val info = payload.getContentInfo()!!
        val rest = view.performReceiveContent(info) ?: return null
        // An identical result returns the original wrapper; any other remainder is wrapped anew.
        return if (rest === info) payload else MultiTypeHolder(rest)
    }
}
