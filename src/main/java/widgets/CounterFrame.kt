package widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

// Holds the error counter badge in the top corner.
class CounterFrame(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle)
