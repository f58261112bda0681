/*
 * Formats with Locale.US so that digits and decimal points do not change with the device locale.
 */
package util

import java.util.Locale

object Util {
    @JvmStatic
    fun formatInvariant(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)
}
