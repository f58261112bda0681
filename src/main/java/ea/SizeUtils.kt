/*
 * Turns layout sizes into pixels and maps font weights and image scales to Android values. The
 * integer conversions scale through TypedValue.applyDimension with the given display metrics and
 * round to Int. toPxF first evaluates both the value and the unit expressions with the resolver,
 * so both must resolve to a Number and a SizeUnit.
 */
package ea

import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.ImageView
import fl.DimensionData
import fl.FontWeight
import fl.ImageScale
import fl.SizeUnit
import typography.WeightResolver
import uk.ExpressionResolver

object SizeUtils {
    /**
     * Example: 16 dp at density 2.0 gives 32.0, which rounds to 32.
     */
    private fun convert(unit: Int, value: Long, metrics: DisplayMetrics): Int =
        Math.round(TypedValue.applyDimension(unit, value.toFloat(), metrics)).coerceIn(Int.MIN_VALUE, Int.MAX_VALUE)

    fun spToPx(value: Long, metrics: DisplayMetrics): Int = convert(TypedValue.COMPLEX_UNIT_SP, value, metrics)

    fun dpToPx(value: Long, metrics: DisplayMetrics): Int = convert(TypedValue.COMPLEX_UNIT_DIP, value, metrics)

    fun toPxF(dimension: DimensionData, metrics: DisplayMetrics, resolver: ExpressionResolver): Float {
        val value = (dimension.value.evaluate(resolver) as Number).toFloat()
        return when (dimension.unit.evaluate(resolver) as SizeUnit) {
            SizeUnit.SP -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics)
            SizeUnit.DP -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
            // PX is not scaled; the evaluated number comes back as it is.
            SizeUnit.PX -> value
        }
    }

    fun toTypefaceWeight(weight: FontWeight, weightValue: Long?): Int = WeightResolver.resolve(weight, weightValue)

    fun toScaleType(scale: ImageScale): ImageView.ScaleType = when (scale) {
        ImageScale.FILL -> ImageView.ScaleType.CENTER_CROP
        ImageScale.NO_SCALE -> ImageView.ScaleType.CENTER
        ImageScale.FIT -> ImageView.ScaleType.FIT_CENTER
        ImageScale.STRETCH -> ImageView.ScaleType.FIT_XY
    }
}
