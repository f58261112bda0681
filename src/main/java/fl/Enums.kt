/*
 * Defines the option enums of the layout model and their converters from strings. Each parser
 * object pairs a converter for reading JSON values with a type helper built from the enum's
 * values; the alignment enums get converters only.
 */
package fl

import fk.TypeHelper

// Enum values are read from their lowercase names.
private inline fun <reified E : Enum<E>> fromString(): (Any?) -> Any? = { s -> enumValues<E>().firstOrNull { it.name.lowercase() == s } }

enum class SizeUnit { SP, DP, PX }

enum class FontWeight { LIGHT, MEDIUM, REGULAR, BOLD }

enum class AlignmentHorizontal { LEFT, CENTER, RIGHT, START, END }

enum class AlignmentVertical { TOP, CENTER, BOTTOM, BASELINE }

enum class Visibility { VISIBLE, INVISIBLE, GONE }

enum class Orientation { HORIZONTAL, VERTICAL, OVERLAP }

enum class KeyboardType { SINGLE_LINE_TEXT, MULTI_LINE_TEXT, PHONE, NUMBER, EMAIL, URI, PASSWORD }

enum class ImageScale { FILL, NO_SCALE, FIT, STRETCH }

enum class AnimationInterpolator { LINEAR, EASE, EASE_IN, EASE_OUT, EASE_IN_OUT, SPRING }

object SizeUnitParser {
    /**
     * Matching is case sensitive on the input, so "dp" gives DP, while "DP" or an unknown string
     * gives null.
     */
    @JvmField val FROM_STRING = fromString<SizeUnit>()
    @JvmField val TYPE_HELPER = TypeHelper.of(SizeUnit.values())
}

object FontWeightParser {
    @JvmField val FROM_STRING = fromString<FontWeight>()
    @JvmField val TYPE_HELPER = TypeHelper.of(FontWeight.values())
}

object AlignmentConverters {
    @JvmField val HORIZONTAL_FROM_STRING = fromString<AlignmentHorizontal>()
    @JvmField val VERTICAL_FROM_STRING = fromString<AlignmentVertical>()
}

object VisibilityParser {
    @JvmField val FROM_STRING = fromString<Visibility>()
    @JvmField val TYPE_HELPER = TypeHelper.of(Visibility.values())
}
