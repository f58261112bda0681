/*
 * Callback that receives committed input-method content with flags and optional extras.
 */
package content

import android.os.Bundle
import imeinput.ImeContent

interface ContentCommitListener {
    fun commitContent(v: ImeContent, flags: Int, extras: Bundle?): Boolean
}
