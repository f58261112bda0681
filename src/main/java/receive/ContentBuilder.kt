/*
 * Common builder shape for received content, with an optional link URI and extras.
 */
package receive

import android.net.Uri
import android.os.Bundle
import view.ContentInfoWrapper

interface ContentBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ContentInfoWrapper
}
