/*
 * applyBorder resolves each border expression and rebuilds the view's background and elevation on
 * every call; a null border clears both.
 */
package app.divviews

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import com.televizyo.app.R
import fl.BorderData
import uk.ExpressionResolver

// A view that draws its own border: corner radius, stroke and shadow elevation.
interface BorderHolderView {
    fun applyBorder(view: View, border: BorderData?, resolver: ExpressionResolver) {
        val metrics = view.resources.displayMetrics
        // Dimensions resolve to Long dp and are converted to pixels, so 4 dp at density 2.0 gives
        // 8f.
        val px = { e: uk.Expression? -> (e?.evaluate(resolver) as Long?)?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics) } }
        view.background = if (border == null) null else GradientDrawable().apply {
            cornerRadius = px(border.cornerRadius) ?: 0f
            val width = px(border.strokeWidth)
            val color = border.stroke?.evaluate(resolver) as Int?
            if (width != null && color != null) setStroke(width.toInt(), color)
        }
        // Only a result equal to true turns on the shadow elevation.
        val shadow = border != null && border.shadowEnabled.evaluate(resolver) == true
        view.elevation = if (shadow) view.resources.getDimension(R.dimen.div_shadow_elevation) else 0f
    }
}
