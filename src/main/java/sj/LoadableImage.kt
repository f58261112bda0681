/*
 * An image target that can carry tagged values keyed by int.
 */
package sj

interface LoadableImage {
    fun setTag(key: Int, tag: Any?)
}
