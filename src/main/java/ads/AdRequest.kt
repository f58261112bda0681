/*
 * Lets ads code refer to app.ads.AdRequestInfo by the name AdRequest.
 */
package ads

typealias AdRequest = app.ads.AdRequestInfo
