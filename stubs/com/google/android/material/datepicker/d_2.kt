// Stand-in for Material's obfuscated datepicker d_2, here the binder of an error observer to the current data tag.
package com.google.android.material.datepicker

import androidx.room.l_2
import core.Subscription
import observing.ErrorObserver

class d_2(@JvmField val a: l_2, @JvmField val g: ErrorObserver) {
    @JvmField var f: Subscription? = null
}
