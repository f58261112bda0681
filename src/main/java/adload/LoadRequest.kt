/*
 * Gives app.adload.AdLoadContext the shorter name LoadRequest inside the adload package.
 */
package adload

typealias LoadRequest = app.adload.AdLoadContext
