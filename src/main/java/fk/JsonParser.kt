/*
 * Reads typed values, expressions, nested objects and lists out of JSON, reporting problems as
 * ParsingExceptions with a reason. Every scalar passes the same chain in convert: the converter, a
 * null check, the optional TypeHelper check, then the validator. Required readers throw. Optional
 * readers log through the ParsingErrorLogger and fall back to null or a default. Values that
 * Expression.mayBeExpression accepts are stored unevaluated.
 */
package fk

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject
import tk.ParsingEnvironment
import tk.ParsingErrorLogger
import tk.ParsingException
import tk.ParsingExceptionReason
import tk.ParsingExceptionReason.INVALID_VALUE
import tk.ParsingExceptionReason.MISSING_VALUE
import tk.ParsingExceptionReason.TYPE_MISMATCH
import uk.Expression

/**
 * Builds one T from a nested JSON object; readOptional, readOptionalList and readList call it for
 * each object they find.
 */
fun interface Creator<T> {
    fun create(env: ParsingEnvironment, json: JSONObject): T
}

// Checks the type of a converted value; convert turns a raw list entry into that type.
class TypeHelper(val isTypeValid: (Any?) -> Boolean, val convert: (Any?) -> Any? = { it }) {
    companion object {
        /**
         * Accepts a value only if it equals one of the given enum entries; convert is left as the
         * identity.
         */
        fun of(values: Array<out Enum<*>>) = TypeHelper({ it in values })
    }
}

object TypeHelpers {
    /**
     * Integers are checked as Long, which is what NUMBER_TO_INT produces.
     */
    @JvmField val INTEGER = TypeHelper({ it is Long })
    @JvmField val DOUBLE = TypeHelper({ it is Double })
    @JvmField val STRING = TypeHelper({ it is String })
    @JvmField val BOOLEAN = TypeHelper({ it is Boolean })
    /**
     * Colors are checked as Int after STRING_TO_COLOR, so readExpressionList turns list entries
     * like "#FF0000" into ints before the check.
     */
    @JvmField val COLOR = TypeHelper({ it is Int }, ValueConverters.STRING_TO_COLOR)
}

object ValueConverters {
    /**
     * Truncates any Number to Long, so 3.9 becomes 3; a non-number gives null, which convert
     * reports as a type mismatch.
     */
    @JvmField val NUMBER_TO_INT: (Any?) -> Any? = { (it as? Number)?.toLong() }
    @JvmField val NUMBER_TO_DOUBLE: (Any?) -> Any? = { (it as? Number)?.toDouble() }
    /**
     * Only 0 and 1 map to booleans, after truncation by toInt, so 1.5 is true and 2 gives null.
     */
    @JvmField val ANY_TO_BOOLEAN: (Any?) -> Any? = {
        when (it) {
            is Boolean -> it
            is Number -> when (it.toInt()) { 0 -> false; 1 -> true; else -> null }
            else -> null
        }
    }
    /**
     * Strings go through Color.parseColor, which throws IllegalArgumentException on a malformed
     * string, and convert turns that into TYPE_MISMATCH. Ints pass through; anything else gives
     * null.
     */
    @JvmField val STRING_TO_COLOR: (Any?) -> Any? = { if (it is String) Color.parseColor(it) else it as? Int }
}

object JsonParser {
    @JvmField val AS_IS: (Any?) -> Any? = { it }
    @JvmField val ANY_VALIDATOR: (Any?) -> Boolean = { true }
    @JvmField val STRING_VALIDATOR: (Any?) -> Boolean = { it is String && it.isNotEmpty() }

    private fun invalid(key: String, value: Any?, cause: Throwable? = null) =
        ParsingException(INVALID_VALUE, "Value '$value' for key '$key' is not valid", cause)

    private fun missing(key: String) = ParsingException(MISSING_VALUE, "Value for key '$key' is missing")

    // Converts and validates one raw value; throws a ParsingException when it does not fit.
    private fun convert(key: String, raw: Any?, converter: (Any?) -> Any?, validator: (Any?) -> Boolean, typeHelper: TypeHelper?): Any {
        // Any exception from the converter, such as a ClassCastException or a failed color parse,
        // becomes TYPE_MISMATCH with the raw value, and so does a null result.
        val value = try {
            converter(raw)
        } catch (e: Exception) {
            throw ParsingException(TYPE_MISMATCH, "Value '$raw' for key '$key' has wrong type", e)
        } ?: throw ParsingException(TYPE_MISMATCH, "Value '$raw' for key '$key' has wrong type")
        // Runs only when a helper is given; readOptionalValue and read pass none.
        if (typeHelper != null && !typeHelper.isTypeValid(value)) {
            throw ParsingException(TYPE_MISMATCH, "Value '$raw' for key '$key' has wrong type")
        }
        // The validator sees the converted value, but the message quotes the raw one.
        if (!validator(value)) throw invalid(key, raw)
        return value
    }

    private fun toExpression(
        key: String, raw: Any, converter: (Any?) -> Any?, validator: (Any?) -> Boolean,
        logger: ParsingErrorLogger, fallback: Expression?, typeHelper: TypeHelper?
    ): Expression =
        if (Expression.mayBeExpression(raw)) {
            // Stored unevaluated with the converter, validator, logger and fallback; nothing is
            // converted or validated here.
            Expression.Mutable(key, raw as String, converter, validator, logger, fallback)
        } else {
            // A plain value is converted now, so a bad one throws from here.
            Expression.Constant(convert(key, raw, converter, validator, typeHelper))
        }

    // Absent gives null; a bad value is logged and gives the default.
    fun readOptionalExpression(
        json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean,
        logger: ParsingErrorLogger, default: Expression?, typeHelper: TypeHelper?
    ): Expression? {
        // Both an absent key and JSON null give null rather than the default; the default is used
        // only after a failure.
        val raw = json.opt(key) ?: return null
        if (raw == JSONObject.NULL) return null
        return try {
            toExpression(key, raw, converter, validator, logger, default, typeHelper)
        } catch (e: ParsingException) {
            // Only a ParsingException is logged and swallowed; other exceptions propagate.
            logger.logError(e)
            default
        }
    }

    fun readExpression(
        json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean,
        logger: ParsingErrorLogger, typeHelper: TypeHelper?
    ): Expression {
        val raw = json.opt(key)
        if (raw == null || raw == JSONObject.NULL) throw missing(key)
        return toExpression(key, raw, converter, validator, logger, null, typeHelper)
    }

    fun readExpressionList(
        json: JSONObject, key: String, validator: (List<*>) -> Boolean, logger: ParsingErrorLogger,
        env: ParsingEnvironment, typeHelper: TypeHelper
    ): List<Expression> {
        // optJSONArray also returns null for a key that holds a non-array, so that case is
        // reported as missing too.
        val array = json.optJSONArray(key) ?: throw missing(key)
        // Entries use the helper's convert and no per-entry validator, and one bad entry throws
        // and abandons the whole list.
        val list = (0 until array.length()).map { i ->
            toExpression(key, array.get(i), typeHelper.convert, ANY_VALIDATOR, logger, null, typeHelper)
        }
        // The list validator runs once every entry has converted; a non-empty check on an empty
        // array throws INVALID_VALUE.
        if (!validator(list)) throw invalid(key, array)
        return list
    }

    // A nested object that fails to parse is logged and gives null.
    fun <T> readOptional(json: JSONObject, key: String, creator: Creator<T>, logger: ParsingErrorLogger, env: ParsingEnvironment): T? {
        val obj = json.opt(key) ?: return null
        // Anything other than an object, such as a string or an array, is logged and gives null.
        if (obj !is JSONObject) {
            logger.logError(ParsingException(TYPE_MISMATCH, "Value '$obj' for key '$key' is not an object"))
            return null
        }
        return try {
            creator.create(env, obj)
        } catch (e: ParsingException) {
            logger.logError(e)
            null
        }
    }

    // Entries that fail to parse are logged and skipped.
    fun <T> readOptionalList(json: JSONObject, key: String, creator: Creator<T>, logger: ParsingErrorLogger, env: ParsingEnvironment): List<T>? {
        val array = json.opt(key) ?: return null
        if (array !is JSONArray) {
            logger.logError(ParsingException(TYPE_MISMATCH, "Value '$array' for key '$key' is not an array"))
            return null
        }
        // Failing entries are dropped, so [obj, 5, obj] with two valid objects yields two items
        // and logs one error.
        return (0 until array.length()).mapNotNull { i ->
            try {
                // A non-object entry is thrown and caught at once, so it is logged the same way as
                // a failed parse.
                val item = array.get(i) as? JSONObject ?: throw ParsingException(TYPE_MISMATCH, "Item $i of '$key' is not an object")
                creator.create(env, item)
            } catch (e: ParsingException) {
                logger.logError(e)
                null
            }
        }
    }

    fun <T> readList(
        json: JSONObject, key: String, creator: Creator<T>, validator: (List<*>) -> Boolean,
        logger: ParsingErrorLogger, env: ParsingEnvironment
    ): List<T> {
        // An absent key, or a non-array value, gives null here and so throws MISSING_VALUE; a
        // non-array is logged first.
        val list = readOptionalList(json, key, creator, logger, env) ?: throw missing(key)
        // The validator sees the list after bad entries were dropped, so if every entry fails, a
        // non-empty validator throws INVALID_VALUE.
        if (!validator(list)) throw invalid(key, list)
        return list
    }

    fun readOptionalValue(json: JSONObject, key: String, converter: (Any?) -> Any?, validator: (Any?) -> Boolean, logger: ParsingErrorLogger): Any? {
        val raw = json.opt(key) ?: return null
        return try {
            convert(key, raw, converter, validator, null)
        } catch (e: ParsingException) {
            logger.logError(e)
            null
        }
    }

    fun readOptionalValues(json: JSONObject, key: String, validator: (List<*>) -> Boolean, logger: ParsingErrorLogger): List<Any?>? {
        // Entries stay raw: nothing is converted, and only the list as a whole is validated.
        val array = json.optJSONArray(key) ?: return null
        val list = (0 until array.length()).map { array.get(it) }
        // A failing list is logged and dropped whole, never kept in part.
        if (!validator(list)) {
            logger.logError(invalid(key, array))
            return null
        }
        return list
    }

    fun read(json: JSONObject, key: String, converter: (Any?) -> Any?): Any {
        val raw = json.opt(key)
        if (raw == null || raw == JSONObject.NULL) throw missing(key)
        // Any converted non-null value is accepted, with no type helper and no validation.
        return convert(key, raw, converter, ANY_VALIDATOR, null)
    }
}
