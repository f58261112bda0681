package cast

// Cast button support: the introductory overlay shown once a cast device is around.
class CastHelper(var introductoryOverlay: Overlay?) {
    fun interface Overlay {
        fun show()
    }
}
