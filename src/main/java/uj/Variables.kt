package uj

import org.json.JSONArray
import org.json.JSONObject
import variables.Variable

typealias p_2 = Variable
typealias h_2 = ArrayVariable

open class ValueVariable(name: String, private var current: Any?, private val type: Class<*>) : Variable(name) {
    override fun value(): Any? = current

    override fun store(value: Any?) {
        require(type.isInstance(value)) { "Variable '${name()}' takes ${type.simpleName}, not $value" }
        current = value
    }
}

class StringVariable(name: String, value: String) : ValueVariable(name, value, String::class.java)

class IntegerVariable(name: String, value: Long) : ValueVariable(name, value, java.lang.Long::class.java) {
    constructor(name: String, value: Int) : this(name, value.toLong())
}

class NumberVariable(name: String, value: Double) : ValueVariable(name, value, java.lang.Double::class.java)

class BooleanVariable(name: String, value: Boolean) : ValueVariable(name, value, java.lang.Boolean::class.java)

class DictVariable(name: String, value: JSONObject) : ValueVariable(name, value, JSONObject::class.java)

class ArrayVariable(name: String, value: JSONArray) : ValueVariable(name, value, JSONArray::class.java) {
    fun g(value: JSONArray) = set(value)
}
