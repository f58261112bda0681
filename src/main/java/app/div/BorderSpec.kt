/*
 * Gives fl.BorderData the name BorderSpec inside the app.div package.
 */
package app.div

typealias BorderSpec = fl.BorderData
