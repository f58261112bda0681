// Stand-in for the consent SDK's UserMessagingPlatform entry point.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {
    private val info = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = info
}
