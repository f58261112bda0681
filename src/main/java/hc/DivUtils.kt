/*
 * Helpers for views that route a thrown error up the view tree to the first enclosing DivView's
 * error collector, and that turn a typed VariableData into the matching Variable subclass chosen
 * by its type string.
 */
package hc

import android.util.Log
import android.view.View
import fl.VariableData
import org.json.JSONArray
import org.json.JSONObject
import uj.ArrayVariable
import uj.BooleanVariable
import uj.DictVariable
import uj.IntegerVariable
import uj.NumberVariable
import uj.StringVariable
import variables.Variable

object DivUtils {
    // Reports to the nearest root view's collector, or the log when there is none.
    fun reportError(view: View, e: Throwable) {
        var current: Any? = view
        // The walk stops at the first parent that is not a View, such as the window's view root,
        // so a view that is detached or has no DivView ancestor falls through to the log.
        while (current is View) {
            if (current is cj.DivView) {
                current.errorCollector.logError(e)
                return
            }
            current = current.parent
        }
        Log.e("Div", "Error outside a root view", e)
    }

    /**
     * Each type string picks the subclass and the cast of value, so a value of the wrong class
     * throws ClassCastException. "string" and "url" both give a StringVariable. A color such as
     * "#FF0000" parses to the ARGB Int 0xFFFF0000, which is negative, so toLong keeps it as
     * -65536.
     */
    fun toVariable(data: VariableData): Variable = when (data.type) {
        "string", "url" -> StringVariable(data.name, data.value as String)
        "integer" -> IntegerVariable(data.name, (data.value as Number).toLong())
        "number" -> NumberVariable(data.name, (data.value as Number).toDouble())
        "boolean" -> BooleanVariable(data.name, data.value as Boolean)
        "color" -> IntegerVariable(data.name, android.graphics.Color.parseColor(data.value as String).toLong())
        "dict" -> DictVariable(data.name, data.value as JSONObject)
        "array" -> ArrayVariable(data.name, data.value as JSONArray)
        else -> throw IllegalArgumentException("Unknown variable type '${data.type}'")
    }
}
