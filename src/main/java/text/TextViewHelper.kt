/*
 * Wraps one TextView for helper code.
 */
package text

import android.widget.TextView

class TextViewHelper(val textView: TextView)
