package variables

import observers.ObserverIterator
import observers.ObserverList

// A named value; observers run after each change.
abstract class Variable(private val variableName: String) {
    private val observers = ObserverList()

    abstract fun value(): Any?

    protected abstract fun store(value: Any?)

    fun name(): String = variableName

    fun a(): String = variableName

    fun b(): Any? = value()

    fun set(value: Any?) {
        if (value == value()) return
        store(value)
        val iterator = ObserverIterator(observers)
        @Suppress("UNCHECKED_CAST")
        while (iterator.hasNext()) (iterator.next() as (Variable) -> Any?).invoke(this)
    }

    fun addObserver(observer: (Variable) -> Any?) = observers.add(observer)

    fun removeObserver(observer: (Variable) -> Any?) = observers.remove(observer)
}
