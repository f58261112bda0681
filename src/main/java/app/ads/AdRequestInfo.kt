/*
 * key returns adUnitId unchanged, so both names hold the same string.
 */
package app.ads

// What a load asks for: the ad unit id the loaded ad is cached under.
class AdRequestInfo(val adUnitId: String) {
    val key: String get() = adUnitId
}
