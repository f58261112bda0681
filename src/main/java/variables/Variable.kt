/*
 * Holds a value that is checked against a class and notifies observers after each real change.
 */
package variables

import observers.ObserverIterator
import observers.ObserverList

// A named value of one type; observers run after each change.
open class Variable(private val variableName: String, private var current: Any?, private val type: Class<*>) {
    private val observers = ObserverList()

    fun value(): Any? = current

    fun name(): String = variableName

    fun set(value: Any?) {
        // Equal values return early, so observers run only on an actual change.
        if (value == current) return
        // isInstance is false for null, so a variable holding a value can never be set to null.
        require(type.isInstance(value)) { "Variable '$variableName' takes ${type.simpleName}, not $value" }
        // The value is stored before observers run, so each observer reads the new value.
        current = value
        val iterator = ObserverIterator(observers)
        @Suppress("UNCHECKED_CAST")
        while (iterator.hasNext()) (iterator.next() as (Variable) -> Any?).invoke(this)
    }

    fun addObserver(observer: (Variable) -> Any?) = observers.add(observer)
}
