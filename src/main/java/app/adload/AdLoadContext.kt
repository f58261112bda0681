/*
 * ad is a read-only view of loadedAd, which starts null, so any writes go through loadedAd.
 */
package app.adload

import app.adcache.AdCache
import app.ads.AdRequestInfo

// One load in flight: where the ad goes, what was asked for, and the ad once loaded.
class AdLoadContext(val cache: AdCache, val request: AdRequestInfo) {
    var loadedAd: Any? = null

    val ad: Any? get() = loadedAd
}
