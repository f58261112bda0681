// Stand-in for StartApp's AdDisplayListener.
package com.startapp.sdk.adsbase.adlisteners

interface AdDisplayListener {
    fun adHidden()
}
