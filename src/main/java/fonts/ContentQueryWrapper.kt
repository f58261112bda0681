/*
 * Abstracts a content URI query that returns a cursor, plus close.
 */
package fonts

import android.database.Cursor
import android.net.Uri

interface ContentQueryWrapper {
    fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?

    fun close()
}
