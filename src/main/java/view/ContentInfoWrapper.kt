/*
 * Exposes a content payload's clip, source and flags, and its platform ContentInfo.
 */
package view

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoWrapper {
    // Null for content built before API 31.
    fun getContentInfo(): ContentInfo?

    fun getClip(): ClipData

    fun getSource(): Int

    fun getFlags(): Int
}
