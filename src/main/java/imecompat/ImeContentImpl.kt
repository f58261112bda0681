/*
 * Wraps a platform InputContentInfo and forwards each accessor to it; getInfo returns the wrapped
 * object typed as Any.
 */
package imecompat

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

open class ImeContentImpl(private val info: InputContentInfo) {
    /**
     * Open, so a subclass can change how permission is requested.
     */
    open fun requestPermission() = info.requestPermission()

    fun getInfo(): Any = info

    fun getDescription(): ClipDescription = info.description

    fun getContentUri(): Uri = info.contentUri

    fun getLinkUri(): Uri? = info.linkUri
}
