// Stand-in for Google Mobile Ads' FullScreenContentCallback.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    abstract fun onAdDismissedFullScreenContent()
}
