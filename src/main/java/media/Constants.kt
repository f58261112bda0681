/*
 * Holds one shared UUID constant, built once.
 */
package media

import java.util.UUID

object Constants {
    // The scheme of a session that has no DRM scheme.
    @JvmField
    val EMPTY_UUID = UUID(0L, 0L)
}
