// Stand-in for AndroidX DrawerLayout: open state per child, one lock mode, closeDrawer.
package androidx.drawerlayout.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class DrawerLayout(context: Context) : FrameLayout(context) {
    // 2 is LOCK_MODE_LOCKED_OPEN.
    @JvmField
    var lockMode = 0

    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height) {
        // Bit 1 set while the drawer is open.
        @JvmField
        var openState = 0
    }

    fun getDrawerLockMode(drawer: View): Int = lockMode

    /**
     * The animate flag is ignored; DrawerLayout slides the drawer when it is true.
     */
    fun closeDrawer(drawer: View, animate: Boolean) {
        (drawer.layoutParams as LayoutParams).openState = 0
    }

    companion object {
        // Whether the drawer view is open.
        @JvmStatic
        fun o(drawer: View): Boolean = ((drawer.layoutParams as? LayoutParams)?.openState ?: 0) and 1 == 1
    }
}
