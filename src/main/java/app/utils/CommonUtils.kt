/*
 * Gathers unrelated static helpers in one companion object. They cover lazy setup of a shared
 * adManager, theme and color lookups that pick media-router styles, measure-spec math, and
 * conversion of parsed layout data: copying elements with a new id, parsing JSON into SelectData
 * and similar records, and expanding item builders into resolved items. Further helpers deal with
 * type descriptors and member scopes, channel construction, gradients, and bitmap decoding. The
 * companion's mutable fields are shared across the process, and appContext must be set before
 * manager is read, or each read returns a fresh unconfigured instance. Item expansion runs from
 * the resolve* methods into resolveItemsFromJson, which calls buildListItem for each JSON entry
 * and then copyWithId on the matching prototype.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.r2_2
import androidx.core.widget.k_2
import androidx.versionedparcelable.ParcelImpl

import aq.BufferChannel
import aq.ChannelDefaults
import aq.OverflowBufferChannel

import bp.DescriptorHelpers

import cb.JsonTreeBuilder

import co.LookupLocation
import co.LookupTracker

import com.adcolony.sdk.e2_2
import com.adcolony.sdk.p1_2
import com.adcolony.sdk.w1_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.televizyo.app.R

import cp.JvmInternalName

import dk.DeclarationObservers
import dk.ResolvedItem

import e2.OverflowBase

import ea.SizeUtils

import ep.ChainedScope
import ep.MemberScope
import ep.MemberScopes

import app.holder.TypeMappingHelpers
import app.holder.VariableController

import fi.ParsingHelpers

import fk.JsonParser
import fk.TypeHelpers
import fk.ValueConverters

import fl.AccessibilityData
import fl.ActionData
import fl.AlignmentConverters
import fl.BorderData
import fl.ChangeTransitionData
import fl.CollectionItemBuilder
import fl.ContainerData
import fl.ContainerElement
import fl.CreatorFunctions
import fl.Creators
import fl.CustomData
import fl.CustomElement
import fl.DisappearActionData
import fl.EdgeInsetsData
import fl.Element
import fl.FixedSizeData
import fl.FocusData
import fl.FontWeight
import fl.FontWeightParser
import fl.GalleryData
import fl.GalleryElement
import fl.GifImageData
import fl.GifImageElement
import fl.GridData
import fl.GridElement
import fl.ImageData
import fl.ImageElement
import fl.IndicatorData
import fl.IndicatorElement
import fl.InputData
import fl.InputElement
import fl.LayoutProviderData
import fl.LinearGradientData
import fl.OptionParsers
import fl.PagerData
import fl.PagerElement
import fl.ParserFunctions
import fl.SelectData
import fl.SelectElement
import fl.SeparatorData
import fl.SeparatorElement
import fl.SizeParsers
import fl.SizeUnit
import fl.SizeUnitParser
import fl.SliderData
import fl.SliderElement
import fl.StateData
import fl.StateElement
import fl.StateItem
import fl.TabItem
import fl.TabsData
import fl.TabsElement
import fl.TextData
import fl.TextElement
import fl.TextStyleData
import fl.TooltipData
import fl.TransformData
import fl.VariableTriggerData
import fl.VideoData
import fl.VideoElement
import fl.VisibilityActionData
import fl.VisibilityParser

import ho.LazyAnnotations

import io.JavaMemberScope

import j0.ColorMath

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Collections
import java.util.Locale

import app.dispatch.ExpressionResolverImpl

import lo.AnnotationsOwner

import lp.KotlinType

import mj.OverflowHandler

import no.TypeMappingConfiguration

import oi.VariableSource

import oq.JsonLiteralElement
import oq.JsonNullElement
import oq.JsonPrimitives

import org.json.JSONArray
import org.json.JSONObject

import pn.CallableRef

import pp.TypeParameterHelpers

import qi.TypefaceProvider

import qk.FontStyle

import rn.BuiltInTypes
import rn.ReservedNames

import app.dispatch3.ExpressionEvaluator

import tk.ParsingEnvironment
import tk.ParsingErrorLogger
import tk.ParsingException
import tk.ParsingExceptionReason

import tn.ClassMapper

import uj.DictVariable
import uj.IntegerVariable

import uk.ExpressionResolver

import un.CallableDescriptor
import un.ClassDescriptor
import un.PackageFragmentDescriptor
import un.SourceElement
import un.TypeParameterDescriptor

import uo.Name

import up.SmallList

import vn.Annotations

import vr.CommonHelpers

import wb.EvaluationContext

import xk.LazyResolverContext

import xn.PackageFragmentImpl
import xn.ValueParameterImpl

import xo.DescriptorKinds
import xo.InlineClassChecks

/**
 * Abstract base extending k_2 that reports outcomes to subclasses through onError and onResult;
 * every helper lives in the companion object and needs no instance.
 */
abstract class CommonUtils : k_2 {

    abstract fun onError(throwable: Throwable)

    abstract fun onResult(result: EvaluationContext)

    companion object {

        // Context that the manager getter reads filesDir from. While it is null, manager hands
        // back a new throwaway instance on each read and caches nothing.
        var appContext: Context? = null
        // Cache filled by the manager getter on its first read with a context set.
        // isManagerInitialized checks only whether this is non-null.
        var adManager: e2_2? = null
        var isDebug: Boolean = false
        var isTestMode: Boolean = false
        // Written only by updateCoppaFlag, so it holds the result of the most recent call.
        var coppaRequired: Boolean = false

        // Builds and configures adManager on the first read once appContext is set. It loads the
        // JSON stored under filesDir/adc3/AppInfo and, when x("appId") is non-null, copies that
        // value into a new configuration both as field a and as the "app_id" entry of its JSON b.
        // It then passes the configuration to f. Later reads skip all of this and return the
        // cached instance.
        val manager: e2_2
            get() {
                if (!isManagerInitialized()) {
                    // With no context, a new unconfigured instance is returned and adManager stays
                    // null, so the next read tries the setup again.
                    val context = appContext ?: return e2_2()
                    adManager = e2_2()
                    val appDir = context.filesDir.absolutePath + "/adc3/AppInfo"
                    val configFile = CommonHelpers.loadJsonFile(appDir)
                    val appId = configFile.x("appId")
                    val adcConfiguration = com.adcolony.sdk.p_2()
                    // A null appId leaves the configuration without it, but f is still called with
                    // it.
                    if (appId != null) {
                        adcConfiguration.a = appId
                        CommonHelpers.putString(adcConfiguration.b, "app_id", appId)
                    }

                    adManager?.f(adcConfiguration)
                }
                // Non-null here because it was assigned just above or on an earlier read; no
                // method here sets it back to null.
                return adManager!!
            }

        // True once appContext has been assigned; this does not mean manager has been built yet.
        fun isContextSet(): Boolean = appContext != null

        // Calls s() on every value of the registry's map a, in the reverse of the order the values
        // iterate. The values are copied into a list so they can be reversed, and the whole loop
        // holds the map's monitor, so other code synchronized on it cannot interleave.
        fun stopAllSessions() {
            // Reading manager may itself run the lazy setup above.
            val registry: p1_2 = manager.o()
            synchronized(registry.a) {
                val sessionList = ArrayList(registry.a.values)
                Collections.reverse(sessionList)
                for (session in sessionList) {
                    session.s()
                }
            }
        }

        // Throws when the argument count differs from CommonHelpers.arity. For example, arity 2
        // with three arguments fails with "Callable expects 2 arguments, but 3 were provided."
        fun checkArgumentCount(callable: CallableRef, args: Array<Any?>) {
            val expected = CommonHelpers.arity(callable)
            if (expected != args.size) {
                throw IllegalArgumentException("Callable expects $expected arguments, but ${args.size} were provided.")
            }
        }

        fun createAnnotations(resolverContext: LazyResolverContext, annotationsOwner: AnnotationsOwner): LazyAnnotations {
            return LazyAnnotations(resolverContext, annotationsOwner, false)
        }

        // True when every list is null or empty. With no arguments at all it is also true, because
        // all on an empty array returns true.
        fun areAllEmpty(vararg lists: List<*>?): Boolean =
            lists.all { it.isNullOrEmpty() }

        // coppaRequired ends up false whenever p("is_child_directed") is false. Otherwise it is
        // true unless g(key) is true and p(key) is false, where key is "coppa_required".
        fun updateCoppaFlag(adcConfiguration: com.adcolony.sdk.p_2) {
            val json = adcConfiguration.b
            // Locale.ENGLISH keeps the lowercased key the same under locales such as Turkish,
            // where 'I' lowercases to a different letter.
            coppaRequired = json.p("is_child_directed") && (!json.g("COPPA".lowercase(Locale.ENGLISH) + "_required")
                    || json.p("COPPA".lowercase(Locale.ENGLISH) + "_required"))
        }

        // Returns true when the type's classifier is an inline class whose fq name differs from
        // ReservedNames.excludedFqName. Otherwise, if the classifier is a type parameter, it
        // recurses on that parameter's representative upper bound, so a parameter bounded by such
        // an inline class also yields true. A null classifier or any other class yields false.
        fun isInsideSpecialClass(type: KotlinType): Boolean {
            val classifier = type.typeConstructor().declarationDescriptor()
            // Short-circuiting means the cast to ClassDescriptor is reached only after
            // isInlineClass has returned true.
            if (classifier == null || !InlineClassChecks.isInlineClass(classifier)
                || DescriptorHelpers.fqNameSafe(classifier as ClassDescriptor) == ReservedNames.excludedFqName
            ) {
                // Reads the same classifier again; only a type parameter can carry the check any
                // further.
                val typeParameter = type.typeConstructor().declarationDescriptor() as? TypeParameterDescriptor
                if (typeParameter == null || !isInsideSpecialClass(TypeParameterHelpers.representativeUpperBound(typeParameter))) {
                    return false
                }
            }
            return true
        }

        // Builds "<internal class name>.<memberInfo>". Classes that ClassMapper maps to a Java
        // class id use that id's internal name; others use TypeMappingHelpers' computed name with
        // the default configuration. For example, a namePart of a/b/C with memberInfo foo(I)V
        // gives a/b/C.foo(I)V.
        fun getInternalMemberName(classDescriptor: ClassDescriptor, memberInfo: String): String {
            val unsafeFqName = DescriptorHelpers.fqNameSafe(classDescriptor).toUnsafe()
            val classId = ClassMapper.mapKotlinToJava(unsafeFqName)
            val namePart = if (classId != null) {
                JvmInternalName.byClassId(classId).internalName()
            } else {
                TypeMappingHelpers.computeInternalName(classDescriptor, TypeMappingConfiguration.DEFAULT)
            }
            return "$namePart.$memberInfo"
        }

        // Rounds t down to a step that grows with its size: 20 below 100, 100 below 1000, 200
        // below 2000, 500 below 5000, 1000 below 10000, 2000 below 20000 and 5000 below 50000.
        // Negatives become 0, and anything from 50000 up is capped at 50000. For example, 73 gives
        // 60, 1350 gives 1200 and 9999 gives 9000.
        fun roundToStep(t: Long): Long = when {
            t < 0L -> 0L
            t < 100L -> (t / 20L) * 20L
            t < 1000L -> (t / 100L) * 100L
            t < 2000L -> (t / 200L) * 200L
            t < 5000L -> (t / 500L) * 500L
            t < 10000L -> (t / 1000L) * 1000L
            t < 20000L -> (t / 2000L) * 2000L
            t < 50000L -> (t / 5000L) * 5000L
            else -> 50000L
        }

        /**
         * Builds a child measure spec from the parent [measureSpec], keeping wrap-content sizes within [minSize] and [maxSize].
         */
        fun getChildMeasureSpec(measureSpec: Int, padding: Int, childDimension: Int, minSize: Int, maxSize: Int): Int {
            val mode = View.MeasureSpec.getMode(measureSpec)
            // The parent size minus padding is floored at 0, so padding larger than the parent
            // never produces a negative size.
            val available = maxOf(0, View.MeasureSpec.getSize(measureSpec) - padding)
            var size = childDimension
            // A non-negative childDimension keeps its own value as the size. The mode stays
            // UNSPECIFIED in every branch that does not set it, such as MATCH_PARENT under an
            // UNSPECIFIED parent, or WRAP_CONTENT when maxSize is Int.MAX_VALUE.
            var resultMode = View.MeasureSpec.UNSPECIFIED
            when (mode) {
                // Under an AT_MOST parent, a fixed child size becomes EXACTLY and MATCH_PARENT
                // becomes AT_MOST the available space. WRAP_CONTENT becomes AT_MOST maxSize, or
                // takes the available space with UNSPECIFIED mode when maxSize is Int.MAX_VALUE.
                View.MeasureSpec.AT_MOST -> {
                    if (childDimension >= 0) {
                        resultMode = View.MeasureSpec.EXACTLY
                    } else {
                        // Negative values other than MATCH_PARENT, WRAP_CONTENT and -3 give size 0
                        // with UNSPECIFIED mode.
                        when (childDimension) {
                            ViewGroup.LayoutParams.MATCH_PARENT -> {
                                size = available
                                resultMode = View.MeasureSpec.AT_MOST
                            }
                            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                                if (maxSize == Int.MAX_VALUE) {
                                    size = available
                                } else {
                                    size = maxSize
                                    resultMode = View.MeasureSpec.AT_MOST
                                }
                            }
                            -3 -> {
                                // Raises available to at least minSize, then caps it at maxSize.
                                // With minSize 100 and maxSize 300, available 80 gives AT_MOST 100
                                // and available 500 gives AT_MOST 300.
                                size = minOf(maxOf(available, minSize), maxSize)
                                resultMode = View.MeasureSpec.AT_MOST
                            }
                            else -> size = 0
                        }
                    }
                }
                // Under an UNSPECIFIED parent, -3 is handled the same as WRAP_CONTENT, so minSize
                // has no effect here.
                View.MeasureSpec.UNSPECIFIED -> {
                    if (childDimension >= 0) {
                        resultMode = View.MeasureSpec.EXACTLY
                    } else {
                        when (childDimension) {
                            ViewGroup.LayoutParams.MATCH_PARENT -> size = available
                            ViewGroup.LayoutParams.WRAP_CONTENT, -3 -> {
                                if (maxSize == Int.MAX_VALUE) {
                                    size = available
                                } else {
                                    size = maxSize
                                    resultMode = View.MeasureSpec.AT_MOST
                                }
                            }
                            else -> size = 0
                        }
                    }
                }
                // Under an EXACTLY parent, MATCH_PARENT fills the available space exactly, while
                // WRAP_CONTENT and -3 behave as they do under AT_MOST.
                View.MeasureSpec.EXACTLY -> {
                    if (childDimension >= 0) {
                        resultMode = View.MeasureSpec.EXACTLY
                    } else {
                        when (childDimension) {
                            ViewGroup.LayoutParams.MATCH_PARENT -> {
                                size = available
                                resultMode = View.MeasureSpec.EXACTLY
                            }
                            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                                if (maxSize == Int.MAX_VALUE) {
                                    size = available
                                } else {
                                    size = maxSize
                                    resultMode = View.MeasureSpec.AT_MOST
                                }
                            }
                            -3 -> {
                                size = minOf(maxOf(available, minSize), maxSize)
                                resultMode = View.MeasureSpec.AT_MOST
                            }
                            else -> size = 0
                        }
                    }
                }
                else -> size = 0
            }
            // An unknown parent mode ends with size 0 and UNSPECIFIED. For example, an EXACTLY 500
            // parent with padding 40 and a MATCH_PARENT child gives EXACTLY 460.
            return View.MeasureSpec.makeMeasureSpec(size, resultMode)
        }

        // Returns white when white reaches a contrast of at least 3 against the theme's
        // colorPrimary, and the 0xDE000000 value otherwise. getMediaRouterTheme compares against
        // that same value.
        fun getContrastingColor(context: Context): Int {
            val primary = getThemeColor(context, R.attr.colorPrimary)
            return if (ColorMath.contrast(Color.WHITE, primary) >= 3) Color.WHITE else 0xDE000000.toInt()
        }

        // Uses the theme's disabledAlpha when it resolves, and 0.5 when it does not.
        fun getDisabledAlpha(context: Context): Float {
            val resValue = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.disabledAlpha, resValue, true)) {
                return resValue.float
            }
            return 0.5f
        }

        // False both when isLightTheme is absent from the theme and when it resolves to 0.
        fun isLightTheme(context: Context): Boolean {
            val resValue = TypedValue()
            return context.theme.resolveAttribute(R.attr.isLightTheme, resValue, true) && resValue.data != 0
        }

        // When the attribute refers to a color resource, that resource's color is loaded;
        // otherwise the inline data of the resolved value is returned as the color.
        fun getThemeColor(context: Context, attrResId: Int): Int {
            val resValue = TypedValue()
            context.theme.resolveAttribute(attrResId, resValue, true)
            return if (resValue.resourceId != 0) {
                context.resources.getColor(resValue.resourceId)
            } else {
                resValue.data
            }
        }

        // Returns 0 when the attribute does not resolve. getMediaRouteThemeResId and
        // createDialogContext treat 0 as no theme set.
        fun getThemeResourceId(context: Context, attrResId: Int): Int {
            val resValue = TypedValue()
            return if (context.theme.resolveAttribute(attrResId, resValue, true)) {
                resValue.resourceId
            } else {
                0
            }
        }

        fun getMediaRouteThemeResId(context: ContextThemeWrapper): Int {
            val resourceId = getThemeResourceId(context, R.attr.mediaRouteTheme)
            // An explicit mediaRouteTheme in the theme wins; otherwise one of four styles is
            // chosen by getMediaRouterTheme.
            return resourceId.takeIf { it != 0 } ?: getMediaRouterTheme(context)
        }

        // Chooses by two tests: whether the base theme is light, and whether getContrastingColor
        // returns 0xDE000000. Light with that value gives Theme_MediaRouter_Light, and light
        // without it gives Light_DarkControlPanel. Dark with that value gives LightControlPanel,
        // and dark without it gives Theme_MediaRouter.
        fun getMediaRouterTheme(context: Context): Int =
            if (isLightTheme(context)) {
                if (getContrastingColor(context) == 0xDE000000.toInt()) {
                    R.style.Theme_MediaRouter_Light
                } else {
                    R.style.Theme_MediaRouter_Light_DarkControlPanel
                }
            } else {
                if (getContrastingColor(context) == 0xDE000000.toInt()) {
                    R.style.Theme_MediaRouter_LightControlPanel
                } else {
                    R.style.Theme_MediaRouter
                }
            }

        // Wraps the context in its dialogTheme, or in alertDialogTheme when isAlertDialog is true.
        // A second wrapper carrying the media-router style is added only if the dialog theme
        // defines mediaRouteTheme, so that style layers over the dialog theme.
        fun createDialogContext(context: Context, isAlertDialog: Boolean): ContextThemeWrapper {
            val themeResId = getThemeResourceId(context, if (!isAlertDialog) R.attr.dialogTheme else R.attr.alertDialogTheme)
            val wrapper = ContextThemeWrapper(context, themeResId)
            return if (getThemeResourceId(wrapper, R.attr.mediaRouteTheme) != 0) {
                ContextThemeWrapper(wrapper, getMediaRouterTheme(wrapper))
            } else {
                wrapper
            }
        }

        // Only indeterminate bars are tinted; a determinate bar is returned from untouched.
        fun tintIndeterminateProgressBar(context: Context, bar: ProgressBar) {
            if (!bar.isIndeterminate) {
                return
            }
            val color = context.getColor(
                if (isLightTheme(context)) R.color.mr_cast_progressbar_progress_and_thumb_light
                else R.color.mr_cast_progressbar_progress_and_thumb_dark
            )
            // SRC_IN paints the chosen color only where the drawable already has pixels, so the
            // drawable keeps its shape and alpha.
            bar.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // Checks only the cache. A read of manager made while appContext was null leaves this
        // false.
        fun isManagerInitialized(): Boolean {
            return adManager != null
        }

        fun loadDrawable(context: Context, resId: Int): Drawable? {
            return r2_2.d().f(context, resId)
        }

        // Loads the drawable that the attribute refers to, with resource id 0 when the attribute
        // is absent. It is tinted only in light themes; in dark themes it is returned untinted.
        fun getTintedDrawable(context: Context, attrResId: Int): Drawable? {
            val typedArray = context.obtainStyledAttributes(intArrayOf(attrResId))
            val drawable = loadDrawable(context, typedArray.getResourceId(0, 0))
            return drawable.apply {
                if (isLightTheme(context)) {
                    this?.setTint(context.getColor(R.color.mr_dynamic_dialog_icon_light))
                }
            }.also {
                // The TypedArray is recycled only after the resource id has been read and the
                // drawable loaded, because reading it after recycle is not allowed.
                typedArray.recycle()
            }
        }

        // Evaluates each style expression against resolver to build a FontStyle. The font size is
        // converted to pixels, and a typeface is chosen for the weight, falling back to
        // Typeface.DEFAULT when the provider returns null. The x and y offsets are converted to
        // pixels and default to 0f, and the text color is passed as an int.
        fun createTextStyle(
            style: TextStyleData,
            metrics: DisplayMetrics,
            typefaceProvider: TypefaceProvider,
            resolver: ExpressionResolver
        ): FontStyle {
            // Casting through Number accepts whichever numeric type the expression evaluates to
            // before converting to Long.
            val fontSize = (style.fontSize.evaluate(resolver) as Number).toLong()
            val unit = style.fontSizeUnit.evaluate(resolver) as SizeUnit
            // SP and DP are converted with the display metrics, and PX is taken as raw pixels.
            val fontSizeUnit = when (unit) {
                SizeUnit.SP -> SizeUtils.spToPx(fontSize, metrics)
                SizeUnit.DP -> SizeUtils.dpToPx(fontSize, metrics)
                SizeUnit.PX -> fontSize
            }.toFloat()
            // The optional numeric weight is passed alongside the named weight, and
            // SizeUtils.toTypefaceWeight combines the two into the value given to the provider.
            val typeface = typefaceProvider.getTypefaceFor(
                SizeUtils.toTypefaceWeight(
                    style.fontWeight.evaluate(resolver) as FontWeight,
                    style.fontWeightValue?.evaluate(resolver) as Long?
                )
            ) ?: Typeface.DEFAULT
            // A missing offset and a missing axis within it both yield 0f.
            val offsetX = style.offset?.x?.let {
                SizeUtils.toPxF(it, metrics, resolver)
            } ?: 0f
            val offsetY = style.offset?.y?.let {
                SizeUtils.toPxF(it, metrics, resolver)
            } ?: 0f
            return FontStyle(
                fontSizeUnit,
                typeface,
                offsetX,
                offsetY,
                (style.textColor.evaluate(resolver) as Number).toInt()
            )
        }

        // Returns null for null input. It returns a PhoneMultiFactorInfo when zze() is non-empty,
        // otherwise a TotpMultiFactorInfo when zzb() is non-null, and otherwise null. Both kinds
        // take zzd(), zzc() and zza() as their first three arguments.
        fun toMultiFactorInfo(multiFactorInfo: zzags?): MultiFactorInfo? {
            return if (multiFactorInfo == null) {
                null
            } else if (!TextUtils.isEmpty(multiFactorInfo.zze())) {
                PhoneMultiFactorInfo(
                    multiFactorInfo.zzd(),
                    multiFactorInfo.zzc(),
                    multiFactorInfo.zza(),
                    Preconditions.checkNotEmpty(multiFactorInfo.zze())
                )
            } else
                multiFactorInfo.zzb()?.let {
                    TotpMultiFactorInfo(
                        multiFactorInfo.zzd(),
                        multiFactorInfo.zzc(),
                        multiFactorInfo.zza(),
                        Preconditions.checkNotNull(multiFactorInfo.zzb(), "totpInfo cannot be null.")
                    )
                }
        }

        /**
         * Converts a list of multiFactorInfo proto objects to framework multiFactorInfo objects.
         *
         * @param multiFactorInfoList The list of multiFactorInfo proto objects to convert.
         * @return The list of converted framework multiFactorInfo objects.
         */
        fun toMultiFactorInfoList(multiFactorInfoList: List<zzags>?): ArrayList<MultiFactorInfo> {
            val multiFactorInfo = ArrayList<MultiFactorInfo>()
            // Null and empty input both return a new empty list, never null.
            if (multiFactorInfoList == null || multiFactorInfoList.isEmpty()) {
                return multiFactorInfo
            }

            for (originalInfo in multiFactorInfoList) {
                val convertedInfo = toMultiFactorInfo(originalInfo)
                // Entries that convert to null are dropped, so the result can be shorter than the
                // input.
                if (convertedInfo != null) {
                    multiFactorInfo.add(convertedInfo)
                }
            }
            return multiFactorInfo
        }

        // Rebuilds the element with its data's id replaced by newId, which may be null. For
        // gallery, grid, container, pager, tabs and state elements, child elements are copied
        // recursively and each child keeps its own id. Other kinds delegate to their data's
        // withId. Non-element fields are passed by reference, so lists such as actions are shared
        // between the original and the copy. Element kinds not listed throw
        // NoWhenBranchMatchedException.
        fun copyWithId(element: Element, newId: String?): Element = when (element) {
            is ImageElement -> {
                val c = element.data
                // Arguments are positional, so their order must match ImageData's constructor.
                // Image data has no children, so only the id slot changes.
                val imageCopy = ImageData(
                    c.accessibility, c.action, c.actionAnimation, c.actions, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.appearanceAnimation,
                    c.aspect, c.background, c.border, c.columnSpan, c.contentAlignmentHorizontal, c.contentAlignmentVertical, c.disappearActions, c.doubletapActions, c.extensions, c.filters,
                    c.focus, c.height, c.highPriorityPreviewShow, newId, c.imageUrl, c.layoutProvider, c.longtapActions, c.margins,
                    c.paddings, c.placeholderColor, c.preloadRequired, c.preview, c.reuseId, c.rowSpan, c.scale, c.selectedActions,
                    c.tintColor, c.tintMode, c.tooltips, c.transform, c.transitionChange, c.transitionIn, c.transitionOut, c.transitionTriggers,
                    c.variableTriggers, c.variables, c.visibility, c.visibilityAction, c.visibilityActions, c.width
                )
                ImageElement(imageCopy)
            }

            is TextElement -> TextElement(TextData.withId(element.data, newId))
            is GifImageElement -> GifImageElement(GifImageData.withId(element.data, newId))
            is SeparatorElement -> SeparatorElement(SeparatorData.withId(element.data, newId))
            is GalleryElement -> {
                val c = element.data
                // Child items are copied; a null items list stays null, and itemBuilder is passed
                // on unchanged rather than expanded.
                val galleryCopy = GalleryData(
                    c.accessibility, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.background, c.border, c.columnCount, c.columnSpan,
                    c.crossContentAlignment, c.crossSpacing, c.defaultItem, c.disappearActions, c.extensions, c.focus, c.height,
                    newId,
                    c.itemBuilder, c.itemSpacing,
                    c.items?.map { copyWithGeneratedId(it) }?.toMutableList(),
                    c.layoutProvider, c.margins, c.orientation,
                    c.paddings, c.restrictParentScroll, c.reuseId, c.rowSpan, c.scrollMode, c.scrollbar, c.selectedActions, c.tooltips,
                    c.transform, c.transitionChange, c.transitionIn, c.transitionOut, c.transitionTriggers, c.variableTriggers, c.variables, c.visibility,
                    c.visibilityAction, c.visibilityActions, c.width
                )
                GalleryElement(galleryCopy)
            }

            is GridElement -> {
                val c = element.data
                // Same scheme as the gallery: grid items are copied one by one, and a null list
                // stays null.
                val gridCopy = GridData(
                    c.accessibility, c.action, c.actionAnimation, c.actions, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.background,
                    c.border, c.columnCount, c.columnSpan, c.contentAlignmentHorizontal, c.contentAlignmentVertical, c.disappearActions, c.doubletapActions, c.extensions, c.focus, c.height,
                    newId, c.items?.map { copyWithGeneratedId(it) }?.toMutableList(),
                    c.layoutProvider, c.longtapActions, c.margins, c.paddings, c.reuseId, c.rowSpan, c.selectedActions, c.tooltips, c.transform, c.transitionChange, c.transitionIn, c.transitionOut,
                    c.transitionTriggers, c.variableTriggers, c.variables, c.visibility, c.visibilityAction, c.visibilityActions, c.width
                )
                GridElement(gridCopy)
            }

            is CustomElement -> CustomElement(CustomData.withId(element.data, newId))
            is ContainerElement -> {
                val c = element.data
                // Container children are copied while itemBuilder, separators and layoutMode are
                // passed through unchanged.
                val containerCopy = ContainerData(
                    c.accessibility, c.action, c.actionAnimation,
                    c.actions, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.aspect, c.background, c.border, c.clipToBounds,
                    c.columnSpan, c.contentAlignmentHorizontal, c.contentAlignmentVertical, c.disappearActions, c.doubletapActions, c.extensions,
                    c.focus, c.height, newId, c.itemBuilder,
                    c.items?.map { copyWithGeneratedId(it) }?.toMutableList(),
                    c.layoutMode, c.layoutProvider, c.lineSeparator, c.longtapActions, c.margins, c.orientation, c.paddings, c.reuseId, c.rowSpan, c.selectedActions,
                    c.separator, c.tooltips, c.transform, c.transitionChange, c.transitionIn, c.transitionOut, c.transitionTriggers, c.variableTriggers, c.variables,
                    c.visibility, c.visibilityAction, c.visibilityActions, c.width
                )
                ContainerElement(containerCopy)
            }

            is IndicatorElement -> IndicatorElement(IndicatorData.withId(element.data, newId))
            is SliderElement -> SliderElement(SliderData.withId(element.data, newId))
            is InputElement -> InputElement(InputData.withId(element.data, newId))
            is PagerElement -> {
                val c = element.data
                val pagerCopy = PagerData(
                    c.accessibility, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.background, c.border, c.columnSpan, c.defaultItem,
                    c.disappearActions, c.extensions, c.focus, c.height,
                    newId, c.infiniteScroll, c.itemBuilder, c.itemSpacing,
                    c.items?.map { copyWithGeneratedId(it) }?.toMutableList(),
                    c.layoutMode, c.layoutProvider, c.margins, c.orientation, c.paddings, c.pageTransformation, c.restrictParentScroll, c.reuseId, c.rowSpan,
                    c.selectedActions, c.tooltips,
                    c.transform, c.transitionChange, c.transitionIn, c.transitionOut, c.transitionTriggers, c.variableTriggers, c.variables, c.visibility,
                    c.visibilityAction, c.visibilityActions, c.width
                )
                PagerElement(pagerCopy)
            }

            is SelectElement -> SelectElement(SelectData.withId(element.data, newId))

            is TabsElement -> {
                val c = element.data
                // Each TabItem is rebuilt so that its element is copied while its title and
                // titleClickAction are shared. Tabs items are not nullable here, so no null branch
                // is needed.
                val tabsCopy = TabsData(
                    c.accessibility, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.background, c.border, c.columnSpan,
                    c.disappearActions, c.dynamicHeight, c.extensions, c.focus, c.hasSeparator, c.height,
                    newId,
                    c.items.map { item -> TabItem(copyWithGeneratedId(item.element), item.title, item.titleClickAction) }.toMutableList(),
                    c.layoutProvider, c.margins, c.paddings,
                    c.restrictParentScroll, c.reuseId, c.rowSpan, c.selectedActions, c.selectedTab, c.separatorColor, c.separatorPaddings, c.switchTabsByContentSwipeEnabled,
                    c.tabTitleDelimiter, c.tabTitleStyle, c.titlePaddings, c.tooltips, c.transform, c.transitionChange, c.transitionIn, c.transitionOut,
                    c.transitionTriggers, c.variableTriggers, c.variables,
                    c.visibility, c.visibilityAction, c.visibilityActions, c.width
                )
                TabsElement(tabsCopy)
            }

            is StateElement -> {
                val c = element.data
                // Each state's element is copied with its own id, and a state without an element
                // keeps null.
                val stateCopy = StateData(
                    c.accessibility, c.alignmentHorizontal, c.alignmentVertical, c.alpha, c.background,
                    c.border, c.columnSpan, c.defaultStateId, c.disappearActions, newId, c.extensions, c.focus, c.height, newId,
                    c.layoutProvider, c.margins, c.paddings, c.reuseId, c.rowSpan, c.selectedActions, c.stateIdVariable,
                    c.states.map { state ->
                        StateItem(
                            state.animationIn, state.animationOut, state.element?.let { copyWithId(it, it.base().id) }, state.stateId, state.swipeOutActions
                        )
                    }.toMutableList(),
                    c.tooltips, c.transform, c.transitionAnimationSelector, c.transitionChange, c.transitionIn, c.transitionOut, c.transitionTriggers,
                    c.variableTriggers, c.variables, c.visibility, c.visibilityAction, c.visibilityActions, c.width
                )
                StateElement(stateCopy)
            }

            is VideoElement -> VideoElement(VideoData.withId(element.data, newId))
            else -> throw NoWhenBranchMatchedException()
        }

        // Copies the element while keeping the id from its base(), so the copy carries the same id
        // as the source.
        fun copyWithGeneratedId(se: Element): Element =
            se.let { copyWithId(it, it.base().id) }

        // Reads an optional "unit", falling back to UNIT_DEFAULT_VALUE, and an integer "value"
        // checked by VALUE_VALIDATOR, through readExpression rather than an optional reader. The
        // logger ties parse errors to env and json.
        fun parseValueWithUnit(env: ParsingEnvironment, json: JSONObject): FixedSizeData {
            val log = ParsingHelpers.loggerOf(env, "env", json, "json")
            val defaultUnit = FixedSizeData.UNIT_DEFAULT_VALUE
            val unit = JsonParser.readOptionalExpression(
                json, "unit", SizeUnitParser.FROM_STRING, JsonParser.ANY_VALIDATOR, log, defaultUnit, FixedSizeData.TYPE_HELPER_UNIT
            )
            val value = JsonParser.readExpression(
                json, "value", ValueConverters.NUMBER_TO_INT, FixedSizeData.VALUE_VALIDATOR, log, TypeHelpers.INTEGER
            )

            // The ?: covers a null unit even though the default is already passed to the reader.
            return FixedSizeData(unit ?: defaultUnit, value)
        }

        fun parseGradient(env: ParsingEnvironment, json: JSONObject): LinearGradientData {
            val logger = ParsingHelpers.loggerOf(env, "env", json, "json")
            // angle is optional and defaults to ANGLE_DEFAULT_VALUE, while colors is read with
            // readExpressionList and validated by COLORS_VALIDATOR.
            val angle = JsonParser.readOptionalExpression(
                json, "angle", ValueConverters.NUMBER_TO_INT, LinearGradientData.ANGLE_VALIDATOR, logger,
                LinearGradientData.ANGLE_DEFAULT_VALUE, TypeHelpers.INTEGER
            )
            val colors = JsonParser.readExpressionList(json, "colors", LinearGradientData.COLORS_VALIDATOR, logger, env, TypeHelpers.COLOR)
            return LinearGradientData((angle ?: LinearGradientData.ANGLE_DEFAULT_VALUE), colors)
        }

        // Builds a SelectData by reading every JSON field in the constructor's positional order.
        // Fields that have a declared default fall back to it through ?: when the reader returns
        // null; the rest stay null. "options" uses readList with OPTIONS_VALIDATOR,
        // "value_variable" uses JsonParser.read, and "layout_provider" goes through
        // loadLayoutProviderWithSafeFallback, where a ParsingException is logged and yields null
        // instead of propagating.
        fun parseBaseItem(environment: ParsingEnvironment, json: JSONObject): SelectData {
            val logger = ParsingHelpers.loggerOf(environment, "env", json, "json")
            // Argument order must match SelectData's constructor exactly. For example, font_size
            // falls back to FONT_SIZE_DEFAULT_VALUE when the reader returns null, and hint_color
            // to HINT_COLOR_DEFAULT_VALUE.
            return SelectData(
                JsonParser.readOptional(json, "accessibility", AccessibilityData.CREATOR, logger, environment),
                JsonParser.readOptionalExpression(
                    json, "alignment_horizontal", AlignmentConverters.HORIZONTAL_FROM_STRING, JsonParser.ANY_VALIDATOR,
                    logger, null, SelectData.TYPE_HELPER_ALIGNMENT_HORIZONTAL
                ),
                JsonParser.readOptionalExpression(
                    json, "alignment_vertical", AlignmentConverters.VERTICAL_FROM_STRING, JsonParser.ANY_VALIDATOR,
                    logger, null, SelectData.TYPE_HELPER_ALIGNMENT_VERTICAL
                ),
                JsonParser.readOptionalExpression(
                    json,
                    "alpha",
                    ValueConverters.NUMBER_TO_DOUBLE,
                    SelectData.ALPHA_VALIDATOR,
                    logger,
                    SelectData.ALPHA_DEFAULT_VALUE,
                    TypeHelpers.DOUBLE
                ) ?: SelectData.ALPHA_DEFAULT_VALUE,
                JsonParser.readOptionalList(json, "background", Creators.BACKGROUND_CREATOR, logger, environment),
                JsonParser.readOptional(json, "border", BorderData.CREATOR, logger, environment),
                JsonParser.readOptionalExpression(
                    json, "column_span", ValueConverters.NUMBER_TO_INT, SelectData.COLUMN_SPAN_VALIDATOR, logger, null, TypeHelpers.INTEGER
                ),
                JsonParser.readOptionalList(json, "disappear_actions", DisappearActionData.CREATOR, logger, environment),
                JsonParser.readOptionalList(json, "extensions", CreatorFunctions.EXTENSION_CREATOR, logger, environment),
                JsonParser.readOptional(json, "focus", CreatorFunctions.FOCUS_CREATOR, logger, environment) as FocusData?,
                JsonParser.readOptionalExpression(
                    json,
                    "font_family",
                    JsonParser.AS_IS,
                    JsonParser.STRING_VALIDATOR,
                    logger,
                    null,
                    TypeHelpers.STRING
                ),
                JsonParser.readOptionalExpression(
                    json, "font_size", ValueConverters.NUMBER_TO_INT, SelectData.FONT_SIZE_VALIDATOR, logger,
                    SelectData.FONT_SIZE_DEFAULT_VALUE, TypeHelpers.INTEGER
                ) ?: SelectData.FONT_SIZE_DEFAULT_VALUE,
                JsonParser.readOptionalExpression(
                    json,
                    "font_size_unit",
                    SizeUnitParser.FROM_STRING,
                    JsonParser.ANY_VALIDATOR,
                    logger,
                    SelectData.FONT_SIZE_UNIT_DEFAULT_VALUE,
                    SelectData.TYPE_HELPER_FONT_SIZE_UNIT
                ) ?: SelectData.FONT_SIZE_UNIT_DEFAULT_VALUE,
                JsonParser.readOptionalExpression(
                    json,
                    "font_weight",
                    FontWeightParser.FROM_STRING,
                    JsonParser.ANY_VALIDATOR,
                    logger,
                    SelectData.FONT_WEIGHT_DEFAULT_VALUE,
                    SelectData.TYPE_HELPER_FONT_WEIGHT
                ) ?: SelectData.FONT_WEIGHT_DEFAULT_VALUE,
                JsonParser.readOptionalExpression(
                    json, "font_weight_value", ValueConverters.NUMBER_TO_INT, SelectData.FONT_WEIGHT_VALUE_VALIDATOR, logger, null, TypeHelpers.INTEGER
                ),
                JsonParser.readOptional(json, "height", SizeParsers.CREATOR, logger, environment) ?: SelectData.HEIGHT_DEFAULT_VALUE,
                JsonParser.readOptionalExpression(
                    json, "hint_color", ValueConverters.STRING_TO_COLOR, JsonParser.ANY_VALIDATOR, logger,
                    SelectData.HINT_COLOR_DEFAULT_VALUE, TypeHelpers.COLOR
                )
                    ?: SelectData.HINT_COLOR_DEFAULT_VALUE,
                JsonParser.readOptionalExpression(
                    json,
                    "hint_text",
                    JsonParser.AS_IS,
                    JsonParser.STRING_VALIDATOR,
                    logger,
                    null,
                    TypeHelpers.STRING
                ),
                JsonParser.readOptionalValue(json, "id", JsonParser.AS_IS, JsonParser.ANY_VALIDATOR, logger) as String?,
                loadLayoutProviderWithSafeFallback(json, environment, logger),
                JsonParser.readOptionalExpression(
                    json,
                    "letter_spacing",
                    ValueConverters.NUMBER_TO_DOUBLE,
                    JsonParser.ANY_VALIDATOR,
                    logger,
                    SelectData.LETTER_SPACING_DEFAULT_VALUE,
                    TypeHelpers.DOUBLE
                ) ?: SelectData.LETTER_SPACING_DEFAULT_VALUE,
                JsonParser.readOptionalExpression(
                    json, "line_height", ValueConverters.NUMBER_TO_INT, SelectData.LINE_HEIGHT_VALIDATOR, logger, null, TypeHelpers.INTEGER
                ),
                JsonParser.readOptional(json, "margins", EdgeInsetsData.CREATOR, logger, environment),
                JsonParser.readList(json, "options", OptionParsers.OPTION_CREATOR, SelectData.OPTIONS_VALIDATOR, logger, environment),
                JsonParser.readOptional(json, "paddings", EdgeInsetsData.CREATOR, logger, environment),
                JsonParser.readOptionalExpression(
                    json,
                    "reuse_id",
                    JsonParser.AS_IS,
                    JsonParser.STRING_VALIDATOR,
                    logger,
                    null,
                    TypeHelpers.STRING
                ),
                JsonParser.readOptionalExpression(
                    json, "row_span", ValueConverters.NUMBER_TO_INT, SelectData.ROW_SPAN_VALIDATOR, logger, null, TypeHelpers.INTEGER
                ),
                JsonParser.readOptionalList(json, "selected_actions", ActionData.CREATOR, logger, environment),
                JsonParser.readOptionalExpression(
                    json, "text_color", ValueConverters.STRING_TO_COLOR, JsonParser.ANY_VALIDATOR, logger,
                    SelectData.TEXT_COLOR_DEFAULT_VALUE, TypeHelpers.COLOR
                )
                    ?: SelectData.TEXT_COLOR_DEFAULT_VALUE,
                JsonParser.readOptionalList(json, "tooltips", TooltipData.CREATOR, logger, environment),
                JsonParser.readOptional(json, "transform", TransformData.CREATOR, logger, environment),
                JsonParser.readOptional(json, "transition_change", Creators.CHANGE_TRANSITION_CREATOR, logger, environment) as ChangeTransitionData?,
                JsonParser.readOptional(json, "transition_in", Creators.APPEARANCE_TRANSITION_CREATOR, logger, environment),
                JsonParser.readOptional(json, "transition_out", Creators.APPEARANCE_TRANSITION_CREATOR, logger, environment),
                JsonParser.readOptionalValues(json, "transition_triggers", SelectData.TRANSITION_TRIGGERS_VALIDATOR, logger),
                JsonParser.read(json, "value_variable", JsonParser.AS_IS) as String?,
                JsonParser.readOptionalList(json, "variable_triggers", VariableTriggerData.CREATOR, logger, environment),
                JsonParser.readOptionalList(json, "variables", ParserFunctions.VARIABLE_CREATOR, logger, environment),
                JsonParser.readOptionalExpression(
                    json,
                    "visibility",
                    VisibilityParser.FROM_STRING,
                    JsonParser.ANY_VALIDATOR,
                    logger,
                    SelectData.VISIBILITY_DEFAULT_VALUE,
                    SelectData.TYPE_HELPER_VISIBILITY
                ) ?: SelectData.VISIBILITY_DEFAULT_VALUE,
                JsonParser.readOptional(json, "visibility_action", VisibilityActionData.CREATOR, logger, environment),
                JsonParser.readOptionalList(json, "visibility_actions", VisibilityActionData.CREATOR, logger, environment),
                JsonParser.readOptional(json, "width", SizeParsers.CREATOR, logger, environment) ?: SelectData.WIDTH_DEFAULT_VALUE
            )
        }

        // Reads the optional layout provider; a parsing error is logged and yields null
        private fun loadLayoutProviderWithSafeFallback(
            json: JSONObject,
            environment: ParsingEnvironment,
            logger: ParsingErrorLogger
        ): LayoutProviderData? {
            // optJSONObject returns null both when the key is missing and when its value is not an
            // object, so either case yields null without logging.
            return json.optJSONObject("layout_provider")?.let { layoutProviderJson ->
                try {
                    // The inner reads report to the environment's own logger, while a thrown
                    // ParsingException goes to the caller's logger.
                    val providerLogger = environment.logger()
                    LayoutProviderData(
                        heightVariableName = JsonParser.readOptionalValue(
                            layoutProviderJson,
                            "height_variable_name",
                            JsonParser.AS_IS,
                            JsonParser.ANY_VALIDATOR,
                            providerLogger
                        ) as String?,
                        widthVariableName = JsonParser.readOptionalValue(
                            layoutProviderJson, "width_variable_name", JsonParser.AS_IS, JsonParser.ANY_VALIDATOR, providerLogger
                        ) as String?
                    )
                } catch (e: ParsingException) {
                    logger.logError(e)
                    null
                }
            }
        }

        // Makes a child resolver for one item-builder entry. The entry's JSON becomes a dict
        // variable named dataElementName and its position becomes an integer variable "index",
        // both handed to a new VariableController built on the parent's. A resolver that is not an
        // ExpressionResolverImpl is returned as is. An entry that is not a JSONObject is logged as
        // TYPE_MISMATCH and gives null, which resolveItemsFromJson then skips.
        fun buildListItem(data: CollectionItemBuilder, jsonData: Any, index: Int, resolver: ExpressionResolver): ExpressionResolver? {
            if (resolver !is ExpressionResolverImpl) return resolver
            val errorCollector = resolver.errorCollector
            val json = jsonData as? JSONObject ?: run {
                errorCollector.logError(
                    ParsingException(
                        ParsingExceptionReason.TYPE_MISMATCH,
                        "Item builder data at $index position has wrong type: ${jsonData::class.java.name}"
                    )
                )
                return null
            }

            val dataElementName = data.dataElementName
            // If dataElementName is "index", the later pair replaces the first in mapOf, so only
            // the integer variable remains.
            val variables = mapOf(
                dataElementName to DictVariable(dataElementName, json),
                "index" to IntegerVariable("index", index)
            )
            val variableController = VariableController(
                resolver.variableController,
                false,
                VariableSource(variables, DeclarationObservers.NONE, ArrayList()),
                22
            )
            // The parent's function provider and warning sender are reused, so the new context
            // differs from the parent's only in its variables.
            val context = resolver.evaluator.context as EvaluationContext

            // The error collector and caller scope owner are shared with the parent, so errors
            // from item expressions end up in the same collector.
            return ExpressionResolverImpl(
                variableController,
                ExpressionEvaluator(
                    EvaluationContext(variableController, context.functionProvider, context.warningSender),
                    24
                ),
                errorCollector,
                resolver.callerScopeOwner
            )
        }

        // Log.isLoggable checks the level configured for the fixed tag, so the message is built
        // and sent only when VERBOSE is enabled for it.
        fun logVerbose(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        // Same gate as logVerbose, at WARN level.
        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        // Reads a nested bundle under the SESSION_TOKEN2 key, expects a ParcelImpl under "a"
        // inside it, and returns its b cast to SessionToken. Returns null when the outer key is
        // missing. A wrong parcel type or a failed cast raises a RuntimeException that the handler
        // below catches.
        fun getSessionToken(currentTokenBundle: Bundle): SessionToken? {
            try {
                val tokenBundle = currentTokenBundle.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
                if (tokenBundle != null) {
                    // Setting the class loader before reading "a" lets the bundle instantiate the
                    // parcelable classes it holds.
                    tokenBundle.classLoader = CommonUtils::class.java.classLoader
                    val token = tokenBundle.getParcelable<Parcelable>("a")
                    if (token !is ParcelImpl) {
                        throw IllegalArgumentException("Invalid parcel")
                    } else {
                        return token.b as SessionToken
                    }
                }
            } catch (e: RuntimeException) {
                // An unreadable token bundle yields no token
            }
            return null
        }

        fun recordLookup(
            lookupTracker: LookupTracker,
            from: LookupLocation,
            scopeOwner: PackageFragmentDescriptor,
            name: Name
        ) {
            (scopeOwner as PackageFragmentImpl).fqName.asString()
            name.asString()
        }

        // Flattens the input. Entries identical to MemberScopes.EMPTY are dropped, and each
        // ChainedScope contributes its inner scopes instead of itself, which removes one level of
        // nesting. For example, [A, EMPTY, Chain(B, C)] yields a chain over A, B and C, while
        // [EMPTY] yields EMPTY.
        fun mergeScopes(debugName: String, scopes: Iterable<MemberScope>): MemberScope {
            val listScopes: MutableList<MemberScope> = SmallList()
            for (scope in scopes) {
                if (scope === MemberScopes.EMPTY) continue
                if (scope is ChainedScope) {
                    listScopes.addAll(scope.scopes)
                } else {
                    listScopes.add(scope)
                }
            }
            return wrapScopes(debugName, listScopes)
        }

        // Avoids needless wrapping: zero scopes give the shared EMPTY, one gives that scope
        // itself, and two or more give a ChainedScope over an array copy of the list.
        fun wrapScopes(debugName: String, scopes: List<MemberScope>): MemberScope {
            return when (scopes.size) {
                0 -> MemberScopes.EMPTY
                1 -> scopes[0]
                else -> ChainedScope(debugName, scopes.toTypedArray())
            }
        }

        // Negative capacities are special values; -1 is the conflated capacity
        fun createChannel(
            capacityFromDsl: Int = 0,
            onBufferOverflow: Int = 1
        ): BufferChannel {
            // With onBufferOverflow 1, -2 uses ChannelDefaults.defaultCapacity; any other policy
            // gives an OverflowBufferChannel of capacity 1. 0 branches the same way, but policy 1
            // gives capacity 0, so the defaults (0, 1) yield BufferChannel(0). Other capacities
            // keep capacityFromDsl and choose the class by the policy.
            return when (capacityFromDsl) {
                -2 -> if (onBufferOverflow == 1) {
                    BufferChannel(ChannelDefaults.defaultCapacity, null)
                } else {
                    OverflowBufferChannel(1, onBufferOverflow, null)
                }
                -1 -> {
                    // -1 throws IllegalArgumentException for any policy other than 1; otherwise it
                    // builds capacity 1 with policy 2.
                    require(onBufferOverflow == 1) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    OverflowBufferChannel(1, 2, null)
                }
                0 -> if (onBufferOverflow == 1) {
                    BufferChannel(0, null)
                } else {
                    OverflowBufferChannel(1, onBufferOverflow, null)
                }
                // Int.MAX_VALUE always gives a BufferChannel, whatever onBufferOverflow is.
                Int.MAX_VALUE -> BufferChannel(Int.MAX_VALUE, null)
                else -> if (onBufferOverflow == 1) {
                    BufferChannel(capacityFromDsl, null)
                } else {
                    OverflowBufferChannel(capacityFromDsl, onBufferOverflow, null)
                }
            }
        }

        fun putStringValue(builder: JsonTreeBuilder, key: String, value: String?) {
            builder.put(key, JsonPrimitives.primitive(value))
        }

        fun putBooleanValue(builder: JsonTreeBuilder, key: String, value: Boolean?) {
            // A null value is written as JsonNullElement rather than leaving the key out.
            builder.put(key, value?.let { JsonLiteralElement(it, false, null) } ?: JsonNullElement)
        }

        // Appends listener to the list for eventName in map c of manager.o(), creating that list
        // on first use. Duplicates are kept, so adding the same listener twice registers it twice.
        // Reading manager here may also trigger its lazy setup.
        fun addListener(eventName: String, listener: w1_2) {
            val eventMap = manager.o().c

            var listeners = eventMap[eventName]
            if (listeners == null) {
                listeners = ArrayList()
                eventMap[eventName] = listeners
            }
            listeners.add(listener)
        }

        // Same steps as addListener, keyed by key.
        fun addListenerForKey(key: String, listener: w1_2) {
            val eventMap = manager.o().c

            var listeners = eventMap[key]
            if (listeners == null) {
                listeners = ArrayList()
                eventMap[key] = listeners
            }
            listeners.add(listener)
        }

        // Wraps each element with the same resolver, keeping order; both branches return a new
        // ArrayList.
        fun resolveAll(list: List<Element>, resolver: ExpressionResolver): ArrayList<ResolvedItem> =
            when {
                list.isEmpty() -> ArrayList<ResolvedItem>()
                else -> list.map { it.wrapWithResolver(resolver) }
            }.toCollection(ArrayList<ResolvedItem>())

        fun Element.wrapWithResolver(resolver: ExpressionResolver): ResolvedItem =
            ResolvedItem(this, resolver)

        // Null items become an empty list, so callers need no null check.
        fun getItemsOrEmpty(gridData: GridData): List<Element> =
            gridData.items ?: emptyList()

        // Tab items are never null, so no builder fallback is tried; only each tab's element is
        // wrapped and titles are left out.
        fun resolveRowsOrTemplateItems(tabsData: TabsData, resolver: ExpressionResolver) =
            tabsData.items.map { item ->
                item.element.wrapWithResolver(resolver)
            }.toCollection(ArrayList())

        fun resolveItems(gridData: GridData, resolver: ExpressionResolver) =
            getItemsOrEmpty(gridData)
                .map { m -> ResolvedItem(m, resolver) }.toCollection(ArrayList())

        // Explicit items win. itemBuilder is used only when items is null, so an empty non-null
        // items list gives an empty result without consulting the builder. With neither set, the
        // result is an empty list.
        fun resolveItemsOrTemplate(galleryData: GalleryData, resolver: ExpressionResolver): List<ResolvedItem> =
            galleryData.items?.let { items -> resolveAll(items, resolver) } ?:
                galleryData.itemBuilder?.let { itemBuilder ->
                    resolveItemsFromJson(itemBuilder, resolver)
                } ?: emptyList()

        // Same precedence as the gallery version: items first, then itemBuilder, then an empty
        // list.
        fun resolveContainerChildren(containerData: ContainerData, resolver: ExpressionResolver): List<ResolvedItem> =
            containerData.items?.let { itemArray -> resolveAll(itemArray, resolver) } ?:
                containerData.itemBuilder?.let { itemBuilder ->
                    resolveItemsFromJson(itemBuilder, resolver)
                } ?: emptyList()

        // Same precedence as the gallery version, applied to pager data.
        fun resolveRowsOrTemplate(pagerData: PagerData, resolver: ExpressionResolver): List<ResolvedItem> =
            pagerData.items?.let { itemArray -> resolveAll(itemArray, resolver) } ?:
                pagerData.itemBuilder?.let { itemBuilder ->
                    resolveItemsFromJson(itemBuilder, resolver)
                } ?: emptyList()

        // Only the "overflow" query parameter affects the choice. All branches pass the same
        // geometry and metrics, so only the final argument differs.
        fun createOverflowMode(
            uri: Uri,
            targetWidth: Int,
            targetHeight: Int,
            startX: Int,
            startY: Int,
            metrics: DisplayMetrics
        ): OverflowBase = when (uri.getQueryParameter("overflow")) {
            // Clamp mode (default)
            "clamp", null ->
                OverflowHandler(targetWidth, targetHeight, startX, startY, metrics, 0)

            // Ring mode
            "ring" ->
                OverflowHandler(targetWidth, targetHeight, startX, startY, metrics, 1)

            // Any other value falls back to clamp mode
            else ->
                OverflowHandler(targetWidth, targetHeight, startX, startY, metrics, 0)
        }

        // Evaluates the builder's data to a JSONArray and, for each entry, makes a child resolver
        // with buildListItem. It picks the first prototype whose selector is true under that
        // resolver, evaluates the prototype's optional id, and adds a copy of its element carrying
        // that id, paired with the child resolver. Entries that are not objects or match no
        // prototype are skipped. For example, three entries where only the second matches nothing
        // give two items, whose index variables are 0 and 2.
        fun resolveItemsFromJson(itemBuilder: CollectionItemBuilder, resolver: ExpressionResolver): ArrayList<ResolvedItem> {
            val rawItems = itemBuilder.data.evaluate(resolver) as JSONArray
            val length = rawItems.length()
            // Capacity is set to the array length, the largest size the result can reach.
            val resolvedItems = ArrayList<ResolvedItem>(length)
            for (index in 0 until length) {
                val item = rawItems.get(index)
                val builtItem = buildListItem(itemBuilder, item, index, resolver) ?: continue
                // Prototype order matters: the first matching selector wins even when later ones
                // would also match.
                val itemPrototype = itemBuilder.prototypes.firstOrNull { prototype ->
                    prototype.selector.evaluate(builtItem) as Boolean
                } ?: continue
                // A null id gives the copy a null id through copyWithId.
                val id = itemPrototype.id?.evaluate(builtItem) as String?
                resolvedItems.add(copyWithId(itemPrototype.element, id).wrapWithResolver(builtItem))
            }
            return resolvedItems
        }

        // Walks up the class hierarchy until it finds a class whose unsubstituted member scope is
        // a JavaMemberScope, and returns that scope. At each step it takes the first supertype
        // that is not Any and whose classifier passes DescriptorKinds kind 1 or 3, and returns
        // null when none does. If that class's scope is not a JavaMemberScope, it recurses on that
        // class.
        fun findSuperClassDescriptor(classDescriptor: ClassDescriptor): JavaMemberScope? {

            val superClass = classDescriptor.defaultType().typeConstructor().supertypes().firstNotNullOfOrNull { supertype ->
                if (BuiltInTypes.isAny(supertype)) null
                else with(supertype.typeConstructor().declarationDescriptor()) {
                    if (DescriptorKinds.isKind(this, 1) || DescriptorKinds.isKind(this, 3)) this as ClassDescriptor
                    else null
                }
            } ?: return null

            return superClass.unsubstitutedMemberScope() as? JavaMemberScope ?: findSuperClassDescriptor(superClass)
        }

        // Throws IllegalArgumentException whose message names a parameter, a fixed class path and
        // a method, all chosen by i. For example, i = 5 gives "Argument for @NotNull parameter
        // 'subtype' of
        // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl.assertSubtype
        // must not be null".
        fun throwNotNullViolation(i: Int): Nothing = throw IllegalArgumentException(
            String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                *getArgs(i)
            )
        )

        // Fills the three %s slots in order: parameter name, class path, method name. i = 4 gives
        // "b" with assertEqualTypeConstructors, i = 9 gives "typeProjection" with capture, and any
        // unlisted i gives "a" with assertEqualTypes.
        private fun getArgs(i: Int): Array<Any?> {
            val args = arrayOfNulls<Any>(3)
            when (i) {
                1, 4 -> args[0] = "b"
                2, 7 -> args[0] = "typeCheckingProcedure"
                5, 10 -> args[0] = "subtype"
                6, 11 -> args[0] = "supertype"
                8 -> args[0] = "type"
                9 -> args[0] = "typeProjection"
                else -> args[0] = "a"
            }
            args[1] =
                "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            when (i) {
                3, 4 -> args[2] = "assertEqualTypeConstructors"
                5, 6, 7 -> args[2] = "assertSubtype"
                8, 9 -> args[2] = "capture"
                10, 11 -> args[2] = "noCorrespondingSupertype"
                else -> args[2] = "assertEqualTypes"
            }
            return args
        }

        // Makes one new ValueParameterImpl per old parameter, paired by position with the new
        // types. Index, annotations, name, the default-value flag, crossinline, noinline and
        // source are kept; the type is replaced and the parameter is attached to newOwner. The
        // second constructor argument is always null.
        fun copyValueParameters(
            newValueParameterTypes: ArrayList<KotlinType>,
            oldValueParameters: Collection<ValueParameterImpl>,
            newOwner: CallableDescriptor
        ): ArrayList<ValueParameterImpl> {
            // assert runs only when JVM assertions are enabled. Without it, zip stops at the
            // shorter input, so extra entries on either side are silently left out.
            assert(newValueParameterTypes.size == oldValueParameters.size)
            val result = ArrayList<ValueParameterImpl>()
            for (pair in newValueParameterTypes.zip(oldValueParameters)) {
                val newValueParameterType: KotlinType = pair.first
                val valueParameter: ValueParameterImpl = pair.second
                val index: Int = valueParameter.index
                val annotations: Annotations = valueParameter.getAnnotations()
                val name: Name = valueParameter.getName()
                val declaresDefaultValue: Boolean = valueParameter.declaresDefaultValue()
                // A vararg parameter gets its element type recomputed from the new array type
                // using the built-ins of newOwner's module; non-vararg parameters keep null.
                val varargElementType: KotlinType? =
                    if (valueParameter.varargElementType !=
                        null
                    ) DescriptorHelpers.module(
                        newOwner
                    ).builtIns().arrayElementType(
                        newValueParameterType
                    ) else null
                val source: SourceElement = valueParameter.source()
                result.add(
                    ValueParameterImpl(
                        newOwner,
                        null,
                        index,
                        annotations,
                        name,
                        newValueParameterType,
                        declaresDefaultValue,
                        valueParameter.isCrossinline,
                        valueParameter.isNoinline,
                        varargElementType,
                        source
                    )
                )
            }
            return result
        }

        // The cast is unchecked because generic types are erased, so a wrong T only fails when an
        // element is used as T.
        @Suppress("UNCHECKED_CAST")
        fun <T> getListOrEmpty(customData: CustomData): List<T> =
            (customData.items ?: emptyList<T>()) as List<T>

        // Places the gradient line through the center of a width-by-height box, with the angle in
        // degrees counterclockwise from the +x axis; y is negated because screen y grows downward.
        // The endpoints are center ± (cos·halfWidth, −sin·halfHeight). On 200x100, angle 0 gives
        // (0,50) to (200,50) and angle 90 gives (100,100) to (100,0).
        fun createLinearGradient(angle: Float, colors: IntArray, width: Int, height: Int): LinearGradient {
            // Integer division halves the size before conversion, so an odd width of 101 gives a
            // centerX of 50.
            val centerX = (width / 2).toFloat()
            val centerY = (height / 2).toFloat()

            val radians = (angle * Math.PI / 180).toFloat().toDouble()
            val dx = Math.cos(radians).toFloat() * centerX
            val dy = Math.sin(radians).toFloat() * centerY

            val x0 = centerX - dx
            val y0 = centerY + dy
            val x1 = centerX + dx
            val y1 = centerY - dy

            // Null positions spread the colors evenly along the line, and CLAMP repeats the edge
            // colors beyond the endpoints.
            return LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP)
        }

        // Converts like createTextStyle: sp, dp, then raw.
        fun toPixels(targetX: Long, unit: SizeUnit, metrics: DisplayMetrics): Int =
            when (unit) {
                SizeUnit.SP -> SizeUtils.spToPx(
                    targetX,
                    metrics
                )
                SizeUnit.DP -> SizeUtils.dpToPx(
                    targetX,
                    metrics
                )
                // Raw value, clamped to the Int range
                SizeUnit.PX -> when {
                    // For example, 3000000000 px becomes 2147483647 instead of the negative value
                    // that plain toInt() would produce.
                    targetX > Int.MAX_VALUE -> Int.MAX_VALUE
                    targetX < Int.MIN_VALUE -> Int.MIN_VALUE
                    else -> targetX.toInt()
                }
            }

        // Decodes the first length bytes of data, reads the EXIF orientation from the whole array,
        // and rotates the bitmap by the matching angle. Orientations that include a mirror are
        // rotated only; no flip is applied. Throws IllegalStateException when the bytes do not
        // decode.
        @Throws(IOException::class)
        fun decodeRotatedBitmap(length: Int, data: ByteArray): Bitmap {
            var rotation = 0
            var bitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
                ?: throw IllegalStateException("Could not decode image data")
            // ExifInterface reads from its own stream over the same bytes, and use closes that
            // stream even if parsing throws.
            val exif = ByteArrayInputStream(data).use { stream -> ExifInterface(stream) }
            // A missing tag counts as ORIENTATION_NORMAL, and FLIP_HORIZONTAL is not listed; both
            // leave rotation at 0, so the decoded bitmap is returned unchanged.
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> rotation = 180
                ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> rotation = 90
            }
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                // createBitmap with the rotation matrix returns a new bitmap, whose width and
                // height are swapped for 90 and 270 degrees.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }
    }
}
