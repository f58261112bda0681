/*
 * Text drawing settings: size, typeface, x and y offsets, and color.
 */
package qk

import android.graphics.Typeface

data class FontStyle(val fontSize: Float, val typeface: Typeface, val offsetX: Float, val offsetY: Float, val color: Int)
