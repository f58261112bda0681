/*
 * Forwards the link URI and extras straight to a platform ContentInfo.Builder seeded with the clip
 * and source; build wraps its result, so callers see the same ContentBuilder shape as with the
 * pre-API-31 builder.
 */
package modern

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import app.holder2.MultiTypeHolder
import receive.ContentBuilder
import view.ContentInfoWrapper

// API 31+: builds a platform ContentInfo and wraps it in a kind-27 holder.
class PlatformContentBuilder(clip: ClipData, source: Int) : ContentBuilder {
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(uri: Uri?) {
        builder.setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): ContentInfoWrapper = MultiTypeHolder(builder.build())
}
