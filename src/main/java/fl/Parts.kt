/*
 * Builds the layout model's value objects from JSON through Creator lambdas that take a parsing
 * environment and an object. The small helpers wrap JsonParser: opt, int and color read optional
 * expressions and log bad values through the environment's logger, while req and str read plain
 * strings. Creators call each other for nested data, so the border creator feeds focus data and
 * the action creator feeds variable triggers. Typed entries such as background and size dispatch
 * on the "type" key and throw a parsing exception for any other value.
 */
package fl

import android.graphics.Color
import app.utils.CommonUtils
import fk.Creator
import fk.JsonParser
import fk.TypeHelper
import fk.TypeHelpers
import fk.ValueConverters
import org.json.JSONObject
import tk.ParsingEnvironment
import uk.Expression

/**
 * Wraps a fixed value as an expression, so defaults share the expression type that parsed fields
 * use.
 */
internal fun constant(value: Any?) = Expression.Constant(value)

// An optional expression at key; a bad value is logged and gives the default.
internal fun opt(
    env: ParsingEnvironment, json: JSONObject, key: String, converter: (Any?) -> Any? = JsonParser.AS_IS,
    default: Any? = null, helper: TypeHelper? = null
): Expression? = JsonParser.readOptionalExpression(json, key, converter, JsonParser.ANY_VALIDATOR, env.logger(), default?.let { constant(it) }, helper)

/**
 * Gives null when the key is absent or holds a non-string, such as a number.
 */
internal fun str(json: JSONObject, key: String): String? = json.opt(key) as? String

/**
 * Numbers are converted to integers; a default such as 0L is wrapped as a constant and used when
 * the value is missing or invalid.
 */
internal fun int(env: ParsingEnvironment, json: JSONObject, key: String, default: Long? = null) =
    opt(env, json, key, ValueConverters.NUMBER_TO_INT, default, TypeHelpers.INTEGER)

internal fun color(env: ParsingEnvironment, json: JSONObject, key: String) = opt(env, json, key, ValueConverters.STRING_TO_COLOR, helper = TypeHelpers.COLOR)

/**
 * The key is required, and a value that is read but is not a string fails the cast with an
 * exception.
 */
internal fun req(json: JSONObject, key: String) = JsonParser.read(json, key, JsonParser.AS_IS) as String

data class AccessibilityData(val description: Expression? = null) {
    companion object {
        @JvmField val CREATOR = Creator { env, json -> AccessibilityData(opt(env, json, "description")) }
    }
}

data class ActionData(val logId: String, val url: Expression? = null) {
    companion object {
        /**
         * The url converter parses only strings into a Uri; any other value converts to null.
         */
        @JvmField val CREATOR = Creator { env, json ->
            ActionData(req(json, "log_id"), opt(env, json, "url", { (it as? String)?.let(android.net.Uri::parse) }))
        }
    }
}

data class DisappearActionData(val logId: String) {
    companion object {
        @JvmField val CREATOR = Creator { _, json -> DisappearActionData(req(json, "log_id")) }
    }
}

data class VisibilityActionData(val logId: String) {
    companion object {
        @JvmField val CREATOR = Creator { _, json -> VisibilityActionData(req(json, "log_id")) }
    }
}

/**
 * Black is the shadow color when none is given.
 */
data class ShadowData(val color: Expression = constant(Color.BLACK))

data class BorderData(
    val cornerRadius: Expression? = null,
    val stroke: Expression? = null,
    val strokeWidth: Expression? = null,
    val shadowEnabled: Expression = constant(false),
    val customShadow: ShadowData? = null
) {
    companion object {
        /**
         * Stroke color and width come from a nested "stroke" object, so both are null when it is
         * absent; has_shadow falls back to a false constant.
         */
        @JvmField val CREATOR = Creator { env, json ->
            val stroke = json.optJSONObject("stroke")
            BorderData(
                int(env, json, "corner_radius"),
                stroke?.let { color(env, it, "color") },
                stroke?.let { int(env, it, "width") },
                opt(env, json, "has_shadow", ValueConverters.ANY_TO_BOOLEAN, false, TypeHelpers.BOOLEAN) ?: constant(false),
                json.optJSONObject("shadow")?.let {
                    // A shadow object without a valid color still yields a shadow, drawn black.
                    ShadowData(color(env, it, "color") ?: constant(Color.BLACK))
                }
            )
        }
    }
}

data class EdgeInsetsData(val left: Expression = constant(0L), val top: Expression = constant(0L), val right: Expression = constant(0L), val bottom: Expression = constant(0L)) {
    companion object {
        /**
         * Every side defaults to 0, so {"left": 8} gives insets of 8, 0, 0 and 0.
         */
        @JvmField val CREATOR = Creator { env, json ->
            val side = { key: String -> int(env, json, key, 0L) ?: constant(0L) }
            EdgeInsetsData(side("left"), side("top"), side("right"), side("bottom"))
        }
    }
}

data class FocusData(val border: BorderData? = null)

data class ExtensionData(val id: String)

data class TooltipData(val id: String, val position: String) {
    companion object {
        @JvmField val CREATOR = Creator { _, json -> TooltipData(req(json, "id"), req(json, "position")) }
    }
}

data class TransformData(val rotation: Expression? = null) {
    companion object {
        /**
         * Rotation is read as a double and stays null when absent.
         */
        @JvmField val CREATOR = Creator { env, json -> TransformData(opt(env, json, "rotation", ValueConverters.NUMBER_TO_DOUBLE, helper = TypeHelpers.DOUBLE)) }
    }
}

data class ChangeTransitionData(val type: String)

data class AppearanceTransitionData(val type: String)

data class VariableTriggerData(val condition: Expression, val actions: List<ActionData>) {
    companion object {
        /**
         * The condition is required and boolean; a missing actions list gives an empty one.
         */
        @JvmField val CREATOR = Creator { env, json ->
            VariableTriggerData(JsonParser.readExpression(json, "condition", ValueConverters.ANY_TO_BOOLEAN, JsonParser.ANY_VALIDATOR, env.logger(), TypeHelpers.BOOLEAN),
                JsonParser.readOptionalList(json, "actions", ActionData.CREATOR, env.logger(), env) ?: emptyList())
        }
    }
}

// A variable declaration: type is string, integer, number, boolean, color, dict or array.
data class VariableData(val type: String, val name: String, val value: Any?)

data class SelectOption(val value: Expression)

data class LayoutProviderData(val heightVariableName: String? = null, val widthVariableName: String? = null)

data class FixedSizeData(val unit: Expression = UNIT_DEFAULT_VALUE, val value: Expression) {
    companion object {
        @JvmField val UNIT_DEFAULT_VALUE = constant(SizeUnit.DP)
        @JvmField val TYPE_HELPER_UNIT = SizeUnitParser.TYPE_HELPER
        /**
         * Accepts zero and positive integers, so 0 passes and -1 fails; the value must already be
         * a Long.
         */
        @JvmField val VALUE_VALIDATOR: (Any?) -> Boolean = { (it as Long) >= 0 }
    }
}

sealed class SizeData {
    data class Fixed(val value: FixedSizeData) : SizeData()
    object MatchParent : SizeData()
    object WrapContent : SizeData()
}

data class LinearGradientData(val angle: Expression = ANGLE_DEFAULT_VALUE, val colors: List<Expression>) {
    companion object {
        @JvmField val ANGLE_DEFAULT_VALUE = constant(0L)
        /**
         * The range includes both ends, so 0 and 360 pass and 361 fails.
         */
        @JvmField val ANGLE_VALIDATOR: (Any?) -> Boolean = { (it as Long) in 0..360 }
        /**
         * A gradient needs two or more colors.
         */
        @JvmField val COLORS_VALIDATOR: (List<*>) -> Boolean = { it.size >= 2 }
    }
}

data class DimensionData(val unit: Expression = constant(SizeUnit.DP), val value: Expression)

data class PointData(val x: DimensionData, val y: DimensionData)

/**
 * Unset fields give 12 sp regular black text with no offset.
 */
data class TextStyleData(
    val fontSize: Expression = constant(12L),
    val fontSizeUnit: Expression = constant(SizeUnit.SP),
    val fontWeight: Expression = constant(FontWeight.REGULAR),
    val fontWeightValue: Expression? = null,
    val offset: PointData? = null,
    val textColor: Expression = constant(Color.BLACK)
)

// Builds one element per entry of data: the first prototype whose selector holds is copied.
data class CollectionItemBuilder(val data: Expression, val dataElementName: String = "it", val prototypes: List<Prototype>) {
    /**
     * The selector defaults to true, so a prototype without one matches every entry that reaches
     * it.
     */
    data class Prototype(val element: Element, val id: Expression? = null, val selector: Expression = constant(true))
}

// A choice list: the options and the expression naming the selected value.
class ChoiceList(@JvmField val options: List<Choice>, @JvmField val selectedValue: Expression?)

class Choice(@JvmField val value: Any?)

object Creators {
    // A gradient background gives LinearGradientData, a solid one its color expression.
    @JvmField val BACKGROUND_CREATOR = Creator<Any> { env, json ->
        when (str(json, "type")) {
            "gradient" -> CommonUtils.parseGradient(env, json)
            "solid" -> JsonParser.readExpression(json, "color", ValueConverters.STRING_TO_COLOR, JsonParser.ANY_VALIDATOR, env.logger(), TypeHelpers.COLOR)
            else -> throw tk.ParsingException(tk.ParsingExceptionReason.INVALID_VALUE, "Unknown background type '${str(json, "type")}'")
        }
    }
    /**
     * A transition object without a string type falls back to change_bounds; appearance
     * transitions fall back to fade.
     */
    @JvmField val CHANGE_TRANSITION_CREATOR = Creator { _, json -> ChangeTransitionData(str(json, "type") ?: "change_bounds") }
    @JvmField val APPEARANCE_TRANSITION_CREATOR = Creator { _, json -> AppearanceTransitionData(str(json, "type") ?: "fade") }
}

object CreatorFunctions {
    @JvmField val EXTENSION_CREATOR = Creator { _, json -> ExtensionData(req(json, "id")) }
    @JvmField val FOCUS_CREATOR = Creator { env, json -> FocusData(JsonParser.readOptional(json, "border", BorderData.CREATOR, env.logger(), env)) }
}

object SizeParsers {
    /**
     * A fixed size reads its unit and value through the shared helper; a missing type shows as
     * null in the exception message.
     */
    @JvmField val CREATOR = Creator<SizeData> { env, json ->
        when (str(json, "type")) {
            "fixed" -> SizeData.Fixed(CommonUtils.parseValueWithUnit(env, json))
            "match_parent" -> SizeData.MatchParent
            "wrap_content" -> SizeData.WrapContent
            else -> throw tk.ParsingException(tk.ParsingExceptionReason.INVALID_VALUE, "Unknown size type '${str(json, "type")}'")
        }
    }
}

object OptionParsers {
    /**
     * The option value is required and kept as read, typed as a string.
     */
    @JvmField val OPTION_CREATOR = Creator { env, json ->
        SelectOption(JsonParser.readExpression(json, "value", JsonParser.AS_IS, JsonParser.ANY_VALIDATOR, env.logger(), TypeHelpers.STRING))
    }
}

object ParserFunctions {
    /**
     * Type, name and value are all required; the value keeps whatever JSON type it had.
     */
    @JvmField val VARIABLE_CREATOR = Creator { _, json ->
        VariableData(req(json, "type"), req(json, "name"), JsonParser.read(json, "value", JsonParser.AS_IS))
    }
}
