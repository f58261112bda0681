/*
 * Typed subclasses that each fix the class the base Variable checks assigned values against.
 */
package uj

import org.json.JSONArray
import org.json.JSONObject
import variables.Variable

class StringVariable(name: String, value: String) : Variable(name, value, String::class.java)

/**
 * The boxed java.lang.Long is needed because isInstance on a primitive class never matches a boxed
 * value.
 */
class IntegerVariable(name: String, value: Long) : Variable(name, value, java.lang.Long::class.java) {
    /**
     * Widens an Int so that the stored value is a Long and passes the type check.
     */
    constructor(name: String, value: Int) : this(name, value.toLong())
}

class NumberVariable(name: String, value: Double) : Variable(name, value, java.lang.Double::class.java)

class BooleanVariable(name: String, value: Boolean) : Variable(name, value, java.lang.Boolean::class.java)

class DictVariable(name: String, value: JSONObject) : Variable(name, value, JSONObject::class.java)

class ArrayVariable(name: String, value: JSONArray) : Variable(name, value, JSONArray::class.java) {
    fun set(value: JSONArray) = super.set(value)
}
