/*
 * Declares one view operation, closeIfOpen, which returns a Boolean result to its caller.
 */
package app.accessibility

import android.view.View

interface ViewCommand {
    fun closeIfOpen(view: View): Boolean
}
