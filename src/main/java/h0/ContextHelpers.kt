package h0

import android.content.Context

object ContextHelpers {
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = context.resources.getColor(resId, context.theme)
}
