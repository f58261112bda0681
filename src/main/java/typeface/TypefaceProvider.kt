/*
 * Gives the qi provider type a name in this package.
 */
package typeface

typealias TypefaceProvider = qi.TypefaceProvider
