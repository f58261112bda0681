/*
 * Single-method factory that builds a component from the given container.
 */
package components

import com.adcolony.sdk.k3_2

fun interface ComponentCreator {
    fun create(container: k3_2): Any?
}
