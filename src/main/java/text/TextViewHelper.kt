package text

import android.widget.TextView

class TextViewHelper(@JvmField val textView: TextView)
