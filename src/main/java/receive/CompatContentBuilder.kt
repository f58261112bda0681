/*
 * build snapshots the current clip and source into an anonymous ContentInfoWrapper that reports
 * flags 0 and a null ContentInfo.
 */
package receive

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import view.ContentInfoWrapper

// Before API 31: clip and source are set as fields, and the content is kept without a platform object.
class CompatContentBuilder : ContentBuilder {
    var clip: ClipData? = null
    var source = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): ContentInfoWrapper {
        // clip must be set before build, or this throws NullPointerException.
        val c = clip!!
        // Copied now, so changing the fields after build does not alter the returned wrapper.
        val s = source
        return object : ContentInfoWrapper {
            override fun getContentInfo(): ContentInfo? = null
            override fun getClip(): ClipData = c
            override fun getSource(): Int = s
            override fun getFlags(): Int = 0
        }
    }
}
