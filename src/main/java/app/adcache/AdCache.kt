/*
 * loadedAds returns the entries map itself, so both names see one concurrent map.
 */
package app.adcache

import java.util.concurrent.ConcurrentHashMap

// Loaded ads kept by ad unit id until shown.
class AdCache {
    val entries = ConcurrentHashMap<String, Any>()

    val loadedAds: ConcurrentHashMap<String, Any> get() = entries
}
