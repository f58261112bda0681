/*
 * Makes fl.FontWeight available in the fonts package under the same name.
 */
package fonts

typealias FontWeight = fl.FontWeight
