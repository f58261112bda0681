/*
 * Lets code in the adcache package refer to app.adcache.AdCache as AdCache.
 */
package adcache

typealias AdCache = app.adcache.AdCache
