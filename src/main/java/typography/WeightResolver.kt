/*
 * Turns a named or numeric font weight into an integer weight.
 */
package typography

import fl.FontWeight

object WeightResolver {
    // An explicit numeric weight wins over the named one; no weight at all is regular (400).
    fun resolve(weight: FontWeight?, weightValue: Long?): Int = weightValue?.toInt() ?: when (weight) {
        FontWeight.LIGHT -> 300
        FontWeight.MEDIUM -> 500
        FontWeight.BOLD -> 700
        FontWeight.REGULAR, null -> 400
    }
}
