/*
 * A marker interface with no members.
 */
package reflection

interface PropertyReference
