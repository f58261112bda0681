/*
 * Models layout elements as a sealed Element hierarchy in which each subclass wraps one data class
 * implementing BaseData. Parsed values are held as Expression objects or nested data. Defaults are
 * built with constant(...) or shared private values, so an omitted field gets a fixed value, while
 * a few fields, such as an image's imageUrl or a grid's columnCount, must always be given. Code
 * needing only an element's id and transitions reads them through Element.base(). Per-kind code
 * matches on the sealed subclasses, which a when expression can cover exhaustively.
 */
package fl

import android.graphics.Color
import fk.TypeHelper
import org.json.JSONObject
import uk.Expression

// Generated field lists: each data class keeps its constructor order, which callers pass positionally.
private val ALPHA = constant(1.0)
/**
 * The shared visibility default, reused by every full data class and exposed again as
 * SelectData.VISIBILITY_DEFAULT_VALUE.
 */
private val VISIBLE = constant(Visibility.VISIBLE)
/**
 * Every data class that has a size defaults its height to wrapping its content.
 */
private val WRAP: SizeData = SizeData.WrapContent
/**
 * Widths default to matching the parent, so an element with no sizes given fills its parent's
 * width and wraps its height.
 */
private val MATCH: SizeData = SizeData.MatchParent

// What every element has: an id and the transitions that hasStyledContent looks at.
interface BaseData {
    /**
     * Null when the element has no id; the withId helpers replace only this field.
     */
    val id: String?
    val transitionChange: ChangeTransitionData?
    val transitionIn: AppearanceTransitionData?
    val transitionOut: AppearanceTransitionData?
}

// One element of a layout.
sealed class Element {
    /**
     * Typed per subclass, so ImageElement exposes ImageData, while base() gives the shared view.
     */
    abstract val data: BaseData

    /**
     * Returns the same object as data, typed as BaseData, so generic code can read the id and
     * transitions without matching the kind.
     */
    fun base(): BaseData = data
}

/**
 * A tab: the element shown as its content, its title as an expression, and an optional action for
 * a click on the title.
 */
data class TabItem(val element: Element, val title: Expression, val titleClickAction: ActionData? = null)

/**
 * One state of a StateData: stateId is required and names it, while the element, the animations
 * and the swipe-out actions may be absent.
 */
data class StateItem(val animationIn: JSONObject? = null, val animationOut: JSONObject? = null, val element: Element? = null, val stateId: String, val swipeOutActions: List<ActionData>? = null)

/**
 * imageUrl has no default and is the only required field. Content alignment defaults to CENTER on
 * both axes. scale defaults to FILL, which SizeUtils.toScaleType maps to CENTER_CROP.
 * placeholderColor and tintMode default to fixed constants, and preloadRequired and
 * highPriorityPreviewShow default to false. Unlike the container kinds, it holds no child
 * elements.
 */
data class ImageData(
    val accessibility: AccessibilityData? = null, val action: ActionData? = null, val actionAnimation: JSONObject? = null,
    val actions: List<ActionData>? = null, val alignmentHorizontal: Expression? = null, val alignmentVertical: Expression? = null,
    val alpha: Expression = ALPHA, val appearanceAnimation: JSONObject? = null, val aspect: Expression? = null,
    val background: List<Any>? = null, val border: BorderData? = null, val columnSpan: Expression? = null,
    val contentAlignmentHorizontal: Expression = constant(AlignmentHorizontal.CENTER),
    val contentAlignmentVertical: Expression = constant(AlignmentVertical.CENTER),
    val disappearActions: List<DisappearActionData>? = null, val doubletapActions: List<ActionData>? = null,
    val extensions: List<ExtensionData>? = null, val filters: List<JSONObject>? = null, val focus: FocusData? = null,
    val height: SizeData = WRAP, val highPriorityPreviewShow: Expression = constant(false), override val id: String? = null,
    val imageUrl: Expression, val layoutProvider: LayoutProviderData? = null, val longtapActions: List<ActionData>? = null,
    val margins: EdgeInsetsData? = null, val paddings: EdgeInsetsData? = null, val placeholderColor: Expression = constant(0x14000000),
    val preloadRequired: Expression = constant(false), val preview: Expression? = null, val reuseId: Expression? = null,
    val rowSpan: Expression? = null, val scale: Expression = constant(ImageScale.FILL), val selectedActions: List<ActionData>? = null,
    val tintColor: Expression? = null, val tintMode: Expression = constant("source_in"), val tooltips: List<TooltipData>? = null,
    val transform: TransformData? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null,
    val transitionTriggers: List<Any?>? = null, val variableTriggers: List<VariableTriggerData>? = null,
    val variables: List<VariableData>? = null, val visibility: Expression = VISIBLE,
    val visibilityAction: VisibilityActionData? = null, val visibilityActions: List<VisibilityActionData>? = null,
    val width: SizeData = MATCH
) : BaseData

/**
 * Every gallery field is optional, so children may come as items, through itemBuilder, or not at
 * all. Orientation defaults to horizontal, itemSpacing to 8, defaultItem to 0 and cross alignment
 * to START, with scrollMode "default" and scrollbar "none".
 */
data class GalleryData(
    val accessibility: AccessibilityData? = null, val alignmentHorizontal: Expression? = null,
    val alignmentVertical: Expression? = null, val alpha: Expression = ALPHA, val background: List<Any>? = null,
    val border: BorderData? = null, val columnCount: Expression? = null, val columnSpan: Expression? = null,
    val crossContentAlignment: Expression = constant(AlignmentHorizontal.START), val crossSpacing: Expression? = null,
    val defaultItem: Expression = constant(0L), val disappearActions: List<DisappearActionData>? = null,
    val extensions: List<ExtensionData>? = null, val focus: FocusData? = null, val height: SizeData = WRAP,
    override val id: String? = null, val itemBuilder: CollectionItemBuilder? = null, val itemSpacing: Expression = constant(8L),
    val items: List<Element>? = null, val layoutProvider: LayoutProviderData? = null, val margins: EdgeInsetsData? = null,
    val orientation: Expression = constant(Orientation.HORIZONTAL), val paddings: EdgeInsetsData? = null,
    val restrictParentScroll: Expression = constant(false), val reuseId: Expression? = null, val rowSpan: Expression? = null,
    val scrollMode: Expression = constant("default"), val scrollbar: Expression = constant("none"),
    val selectedActions: List<ActionData>? = null, val tooltips: List<TooltipData>? = null, val transform: TransformData? = null,
    override val transitionChange: ChangeTransitionData? = null, override val transitionIn: AppearanceTransitionData? = null,
    override val transitionOut: AppearanceTransitionData? = null, val transitionTriggers: List<Any?>? = null,
    val variableTriggers: List<VariableTriggerData>? = null, val variables: List<VariableData>? = null,
    val visibility: Expression = VISIBLE, val visibilityAction: VisibilityActionData? = null,
    val visibilityActions: List<VisibilityActionData>? = null, val width: SizeData = MATCH
) : BaseData

/**
 * columnCount has no default and must be supplied. Content alignment defaults to LEFT and TOP, as
 * in ContainerData, and children come only as a plain items list, with no item builder.
 */
data class GridData(
    val accessibility: AccessibilityData? = null, val action: ActionData? = null, val actionAnimation: JSONObject? = null,
    val actions: List<ActionData>? = null, val alignmentHorizontal: Expression? = null, val alignmentVertical: Expression? = null,
    val alpha: Expression = ALPHA, val background: List<Any>? = null, val border: BorderData? = null, val columnCount: Expression,
    val columnSpan: Expression? = null, val contentAlignmentHorizontal: Expression = constant(AlignmentHorizontal.LEFT),
    val contentAlignmentVertical: Expression = constant(AlignmentVertical.TOP), val disappearActions: List<DisappearActionData>? = null,
    val doubletapActions: List<ActionData>? = null, val extensions: List<ExtensionData>? = null, val focus: FocusData? = null,
    val height: SizeData = WRAP, override val id: String? = null, val items: List<Element>? = null,
    val layoutProvider: LayoutProviderData? = null, val longtapActions: List<ActionData>? = null,
    val margins: EdgeInsetsData? = null, val paddings: EdgeInsetsData? = null, val reuseId: Expression? = null,
    val rowSpan: Expression? = null, val selectedActions: List<ActionData>? = null, val tooltips: List<TooltipData>? = null,
    val transform: TransformData? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null,
    val transitionTriggers: List<Any?>? = null, val variableTriggers: List<VariableTriggerData>? = null,
    val variables: List<VariableData>? = null, val visibility: Expression = VISIBLE,
    val visibilityAction: VisibilityActionData? = null, val visibilityActions: List<VisibilityActionData>? = null,
    val width: SizeData = MATCH
) : BaseData

/**
 * Every container field is optional. The defaults give a vertical layout in "no_wrap" mode with
 * clipToBounds true and content aligned LEFT and TOP. separator and lineSeparator stay raw JSON
 * objects.
 */
data class ContainerData(
    val accessibility: AccessibilityData? = null, val action: ActionData? = null, val actionAnimation: JSONObject? = null,
    val actions: List<ActionData>? = null, val alignmentHorizontal: Expression? = null, val alignmentVertical: Expression? = null,
    val alpha: Expression = ALPHA, val aspect: Expression? = null, val background: List<Any>? = null,
    val border: BorderData? = null, val clipToBounds: Expression = constant(true), val columnSpan: Expression? = null,
    val contentAlignmentHorizontal: Expression = constant(AlignmentHorizontal.LEFT),
    val contentAlignmentVertical: Expression = constant(AlignmentVertical.TOP), val disappearActions: List<DisappearActionData>? = null,
    val doubletapActions: List<ActionData>? = null, val extensions: List<ExtensionData>? = null, val focus: FocusData? = null,
    val height: SizeData = WRAP, override val id: String? = null, val itemBuilder: CollectionItemBuilder? = null,
    val items: List<Element>? = null, val layoutMode: Expression = constant("no_wrap"), val layoutProvider: LayoutProviderData? = null,
    val lineSeparator: JSONObject? = null, val longtapActions: List<ActionData>? = null, val margins: EdgeInsetsData? = null,
    val orientation: Expression = constant(Orientation.VERTICAL), val paddings: EdgeInsetsData? = null, val reuseId: Expression? = null,
    val rowSpan: Expression? = null, val selectedActions: List<ActionData>? = null, val separator: JSONObject? = null,
    val tooltips: List<TooltipData>? = null, val transform: TransformData? = null,
    override val transitionChange: ChangeTransitionData? = null, override val transitionIn: AppearanceTransitionData? = null,
    override val transitionOut: AppearanceTransitionData? = null, val transitionTriggers: List<Any?>? = null,
    val variableTriggers: List<VariableTriggerData>? = null, val variables: List<VariableData>? = null,
    val visibility: Expression = VISIBLE, val visibilityAction: VisibilityActionData? = null,
    val visibilityActions: List<VisibilityActionData>? = null, val width: SizeData = MATCH
) : BaseData

/**
 * Every pager field is optional. Pages default to horizontal without infinite scroll, starting at
 * item 0. itemSpacing is a FixedSizeData rather than an expression, and layoutMode and
 * pageTransformation stay raw JSON.
 */
data class PagerData(
    val accessibility: AccessibilityData? = null, val alignmentHorizontal: Expression? = null,
    val alignmentVertical: Expression? = null, val alpha: Expression = ALPHA, val background: List<Any>? = null,
    val border: BorderData? = null, val columnSpan: Expression? = null, val defaultItem: Expression = constant(0L),
    val disappearActions: List<DisappearActionData>? = null, val extensions: List<ExtensionData>? = null,
    val focus: FocusData? = null, val height: SizeData = WRAP, override val id: String? = null,
    val infiniteScroll: Expression = constant(false), val itemBuilder: CollectionItemBuilder? = null,
    val itemSpacing: FixedSizeData? = null, val items: List<Element>? = null, val layoutMode: JSONObject? = null,
    val layoutProvider: LayoutProviderData? = null, val margins: EdgeInsetsData? = null,
    val orientation: Expression = constant(Orientation.HORIZONTAL), val paddings: EdgeInsetsData? = null,
    val pageTransformation: JSONObject? = null, val restrictParentScroll: Expression = constant(false), val reuseId: Expression? = null,
    val rowSpan: Expression? = null, val selectedActions: List<ActionData>? = null, val tooltips: List<TooltipData>? = null,
    val transform: TransformData? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null,
    val transitionTriggers: List<Any?>? = null, val variableTriggers: List<VariableTriggerData>? = null,
    val variables: List<VariableData>? = null, val visibility: Expression = VISIBLE,
    val visibilityAction: VisibilityActionData? = null, val visibilityActions: List<VisibilityActionData>? = null,
    val width: SizeData = MATCH
) : BaseData

/**
 * items is required and holds TabItem values rather than Elements. selectedTab starts at 0,
 * content swipes switch tabs by default, and hasSeparator defaults to false with a fixed separator
 * color. The title style and delimiter stay raw JSON.
 */
data class TabsData(
    val accessibility: AccessibilityData? = null, val alignmentHorizontal: Expression? = null,
    val alignmentVertical: Expression? = null, val alpha: Expression = ALPHA, val background: List<Any>? = null,
    val border: BorderData? = null, val columnSpan: Expression? = null, val disappearActions: List<DisappearActionData>? = null,
    val dynamicHeight: Expression = constant(false), val extensions: List<ExtensionData>? = null, val focus: FocusData? = null,
    val hasSeparator: Expression = constant(false), val height: SizeData = WRAP, override val id: String? = null,
    val items: List<TabItem>, val layoutProvider: LayoutProviderData? = null, val margins: EdgeInsetsData? = null,
    val paddings: EdgeInsetsData? = null, val restrictParentScroll: Expression = constant(false), val reuseId: Expression? = null,
    val rowSpan: Expression? = null, val selectedActions: List<ActionData>? = null, val selectedTab: Expression = constant(0L),
    val separatorColor: Expression = constant(0x14000000), val separatorPaddings: EdgeInsetsData? = null,
    val switchTabsByContentSwipeEnabled: Expression = constant(true), val tabTitleDelimiter: JSONObject? = null,
    val tabTitleStyle: JSONObject? = null, val titlePaddings: EdgeInsetsData? = null, val tooltips: List<TooltipData>? = null,
    val transform: TransformData? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null,
    val transitionTriggers: List<Any?>? = null, val variableTriggers: List<VariableTriggerData>? = null,
    val variables: List<VariableData>? = null, val visibility: Expression = VISIBLE,
    val visibilityAction: VisibilityActionData? = null, val visibilityActions: List<VisibilityActionData>? = null,
    val width: SizeData = MATCH
) : BaseData

/**
 * states is required. defaultStateId, stateIdVariable and divId may all be absent, and
 * transitionAnimationSelector defaults to "state_change".
 */
data class StateData(
    val accessibility: AccessibilityData? = null, val alignmentHorizontal: Expression? = null,
    val alignmentVertical: Expression? = null, val alpha: Expression = ALPHA, val background: List<Any>? = null,
    val border: BorderData? = null, val columnSpan: Expression? = null, val defaultStateId: Expression? = null,
    val disappearActions: List<DisappearActionData>? = null, val divId: String? = null,
    val extensions: List<ExtensionData>? = null, val focus: FocusData? = null, val height: SizeData = WRAP,
    override val id: String? = null, val layoutProvider: LayoutProviderData? = null, val margins: EdgeInsetsData? = null,
    val paddings: EdgeInsetsData? = null, val reuseId: Expression? = null, val rowSpan: Expression? = null,
    val selectedActions: List<ActionData>? = null, val stateIdVariable: String? = null, val states: List<StateItem>,
    val tooltips: List<TooltipData>? = null, val transform: TransformData? = null,
    val transitionAnimationSelector: Expression = constant("state_change"), override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null,
    val transitionTriggers: List<Any?>? = null, val variableTriggers: List<VariableTriggerData>? = null,
    val variables: List<VariableData>? = null, val visibility: Expression = VISIBLE,
    val visibilityAction: VisibilityActionData? = null, val visibilityActions: List<VisibilityActionData>? = null,
    val width: SizeData = MATCH
) : BaseData

/**
 * options is required, and OPTIONS_VALIDATOR rejects an empty list wherever it is applied. Text
 * defaults to 12 in SP units, REGULAR weight, letter spacing 0.0 and black. The companion exposes
 * the same defaults together with type helpers and validators.
 */
data class SelectData(
    val accessibility: AccessibilityData? = null, val alignmentHorizontal: Expression? = null,
    val alignmentVertical: Expression? = null, val alpha: Expression = ALPHA, val background: List<Any>? = null,
    val border: BorderData? = null, val columnSpan: Expression? = null, val disappearActions: List<DisappearActionData>? = null,
    val extensions: List<ExtensionData>? = null, val focus: FocusData? = null, val fontFamily: Expression? = null,
    val fontSize: Expression = constant(12L), val fontSizeUnit: Expression = constant(SizeUnit.SP),
    val fontWeight: Expression = constant(FontWeight.REGULAR), val fontWeightValue: Expression? = null, val height: SizeData = WRAP,
    val hintColor: Expression = constant(0x73000000), val hintText: Expression? = null, override val id: String? = null,
    val layoutProvider: LayoutProviderData? = null, val letterSpacing: Expression = constant(0.0), val lineHeight: Expression? = null,
    val margins: EdgeInsetsData? = null, val options: List<SelectOption>, val paddings: EdgeInsetsData? = null,
    val reuseId: Expression? = null, val rowSpan: Expression? = null, val selectedActions: List<ActionData>? = null,
    val textColor: Expression = constant(Color.BLACK), val tooltips: List<TooltipData>? = null, val transform: TransformData? = null,
    override val transitionChange: ChangeTransitionData? = null, override val transitionIn: AppearanceTransitionData? = null,
    override val transitionOut: AppearanceTransitionData? = null, val transitionTriggers: List<Any?>? = null,
    val valueVariable: String? = null, val variableTriggers: List<VariableTriggerData>? = null,
    val variables: List<VariableData>? = null, val visibility: Expression = VISIBLE,
    val visibilityAction: VisibilityActionData? = null, val visibilityActions: List<VisibilityActionData>? = null,
    val width: SizeData = MATCH
) : BaseData {
    companion object {
        /**
         * The same shared object the constructor uses as its alpha default.
         */
        @JvmField val ALPHA_DEFAULT_VALUE = ALPHA
        /**
         * Built from the same arguments as the constructor defaults, such as font size 12 with the
         * SP unit.
         */
        @JvmField val FONT_SIZE_DEFAULT_VALUE = constant(12L)
        @JvmField val FONT_SIZE_UNIT_DEFAULT_VALUE = constant(SizeUnit.SP)
        @JvmField val FONT_WEIGHT_DEFAULT_VALUE = constant(FontWeight.REGULAR)
        /**
         * Built from the same hint color constant as the constructor default.
         */
        @JvmField val HINT_COLOR_DEFAULT_VALUE = constant(0x73000000)
        @JvmField val LETTER_SPACING_DEFAULT_VALUE = constant(0.0)
        @JvmField val TEXT_COLOR_DEFAULT_VALUE = constant(Color.BLACK)
        @JvmField val VISIBILITY_DEFAULT_VALUE = VISIBLE
        @JvmField val HEIGHT_DEFAULT_VALUE: SizeData = WRAP
        @JvmField val WIDTH_DEFAULT_VALUE: SizeData = MATCH
        /**
         * Accept only entries of the respective enum, compared by equality against values().
         */
        @JvmField val TYPE_HELPER_ALIGNMENT_HORIZONTAL = TypeHelper.of(AlignmentHorizontal.values())
        @JvmField val TYPE_HELPER_ALIGNMENT_VERTICAL = TypeHelper.of(AlignmentVertical.values())
        @JvmField val TYPE_HELPER_FONT_SIZE_UNIT = SizeUnitParser.TYPE_HELPER
        @JvmField val TYPE_HELPER_FONT_WEIGHT = FontWeightParser.TYPE_HELPER
        @JvmField val TYPE_HELPER_VISIBILITY = VisibilityParser.TYPE_HELPER
        /**
         * Alpha must lie in 0.0..1.0 inclusive, so 1.0 passes and 1.2 fails; the value is cast to
         * Double.
         */
        @JvmField val ALPHA_VALIDATOR: (Any?) -> Boolean = { (it as Double) in 0.0..1.0 }
        /**
         * Zero passes and -1 fails; rowSpan, font size and line height reuse this check.
         */
        @JvmField val COLUMN_SPAN_VALIDATOR: (Any?) -> Boolean = { (it as Long) >= 0 }
        @JvmField val ROW_SPAN_VALIDATOR = COLUMN_SPAN_VALIDATOR
        @JvmField val FONT_SIZE_VALIDATOR = COLUMN_SPAN_VALIDATOR
        @JvmField val LINE_HEIGHT_VALIDATOR = COLUMN_SPAN_VALIDATOR
        /**
         * Strictly positive, so a weight value of 0 fails where a span of 0 would pass.
         */
        @JvmField val FONT_WEIGHT_VALUE_VALIDATOR: (Any?) -> Boolean = { (it as Long) > 0 }
        /**
         * List validators take the whole list, in the shape JsonParser.readList expects, and an
         * empty list fails.
         */
        @JvmField val OPTIONS_VALIDATOR: (List<*>) -> Boolean = { it.isNotEmpty() }
        @JvmField val TRANSITION_TRIGGERS_VALIDATOR: (List<*>) -> Boolean = { it.isNotEmpty() }

        /**
         * Returns a shallow copy with only id changed; lists and expressions are shared with the
         * original.
         */
        fun withId(data: SelectData, id: String?) = data.copy(id = id)
    }
}

/**
 * Text elements carry only the BaseData fields: the id and the three transitions.
 */
data class TextData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        /**
         * The copy keeps the three transitions and swaps in the new id, which may be null.
         */
        fun withId(data: TextData, id: String?) = data.copy(id = id)
    }
}

/**
 * GIF images carry only the id and the transitions.
 */
data class GifImageData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        fun withId(data: GifImageData, id: String?) = data.copy(id = id)
    }
}

/**
 * Separators hold only the id and the three transitions.
 */
data class SeparatorData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        fun withId(data: SeparatorData, id: String?) = data.copy(id = id)
    }
}

/**
 * Besides the BaseData fields, a custom element may carry child elements in items, which is null
 * when it has none.
 */
data class CustomData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null,
    val items: List<Element>? = null
) : BaseData {
    companion object {
        /**
         * The copy shares the items list with the original instead of copying it.
         */
        fun withId(data: CustomData, id: String?) = data.copy(id = id)
    }
}

/**
 * Indicators hold only the id and the three transitions.
 */
data class IndicatorData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        fun withId(data: IndicatorData, id: String?) = data.copy(id = id)
    }
}

/**
 * Sliders hold only the id and the three transitions.
 */
data class SliderData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        fun withId(data: SliderData, id: String?) = data.copy(id = id)
    }
}

/**
 * Inputs hold only the id and the three transitions.
 */
data class InputData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        fun withId(data: InputData, id: String?) = data.copy(id = id)
    }
}

/**
 * Videos hold only the id and the three transitions.
 */
data class VideoData(
    override val id: String? = null, override val transitionChange: ChangeTransitionData? = null,
    override val transitionIn: AppearanceTransitionData? = null, override val transitionOut: AppearanceTransitionData? = null
) : BaseData {
    companion object {
        fun withId(data: VideoData, id: String?) = data.copy(id = id)
    }
}

/**
 * The text kind; base() returns its TextData.
 */
data class TextElement(override val data: TextData) : Element()

/**
 * The image kind; its data always carries an imageUrl.
 */
data class ImageElement(override val data: ImageData) : Element()

/**
 * The GIF image kind, wrapping GifImageData.
 */
data class GifImageElement(override val data: GifImageData) : Element()

/**
 * The separator kind, wrapping SeparatorData.
 */
data class SeparatorElement(override val data: SeparatorData) : Element()

/**
 * The indicator kind, wrapping IndicatorData.
 */
data class IndicatorElement(override val data: IndicatorData) : Element()

/**
 * The slider kind, wrapping SliderData.
 */
data class SliderElement(override val data: SliderData) : Element()

/**
 * The input kind, wrapping InputData.
 */
data class InputElement(override val data: InputData) : Element()

/**
 * The video kind, wrapping VideoData.
 */
data class VideoElement(override val data: VideoData) : Element()

/**
 * The container kind; its children, if any, are in data.items or come from data.itemBuilder.
 */
data class ContainerElement(override val data: ContainerData) : Element()

/**
 * The grid kind; data.columnCount is always present and children sit in data.items.
 */
data class GridElement(override val data: GridData) : Element()

/**
 * The state kind; each entry of data.states may hold its own element.
 */
data class StateElement(override val data: StateData) : Element()

/**
 * The gallery kind; children come from data.items or data.itemBuilder.
 */
data class GalleryElement(override val data: GalleryData) : Element()

/**
 * The pager kind; pages come from data.items or data.itemBuilder.
 */
data class PagerElement(override val data: PagerData) : Element()

/**
 * The tabs kind; each TabItem in data.items holds one tab's element.
 */
data class TabsElement(override val data: TabsData) : Element()

/**
 * The custom kind; optional children sit in data.items.
 */
data class CustomElement(override val data: CustomData) : Element()

/**
 * The select kind; data.options is always supplied.
 */
data class SelectElement(override val data: SelectData) : Element()
