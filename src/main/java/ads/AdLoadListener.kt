/*
 * Names app.ads.AdLoadCallback as AdLoadListener so ads code can use that name.
 */
package ads

typealias AdLoadListener = app.ads.AdLoadCallback
