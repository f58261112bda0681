/*
 * Usable as a lambda; the returned Typeface may be null.
 */
package qi

import android.graphics.Typeface

// Typefaces of one font family by numeric weight.
fun interface TypefaceProvider {
    fun getTypefaceFor(weight: Int): Typeface?
}
