/*
 * Holds an optional overlay whose single show method a lambda can supply.
 */
package cast

// Cast button support: the introductory overlay shown once a cast device is around.
class CastHelper(val introductoryOverlay: Overlay?) {
    fun interface Overlay {
        fun show()
    }
}
