package ti

import android.content.Context
import android.view.View

// The overlay shown over an image while its preview loads.
class ImageOverlayView(context: Context) : View(context)
