/*
 * Base for named settings; the name is fixed at construction and subclasses supply the value.
 */
package model

// A named setting and its value.
abstract class Setting(private val key: String) {
    fun getName(): String = key

    abstract fun getValue(): Any?
}
