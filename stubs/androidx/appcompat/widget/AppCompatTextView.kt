// Stand-in for AppCompat's AppCompatTextView: a plain TextView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * AppCompat's one- and three-argument constructors are absent here.
 */
open class AppCompatTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
