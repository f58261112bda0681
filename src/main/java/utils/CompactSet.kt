/*
 * An insertion-ordered hash set of any values, nulls included.
 */
package utils

class CompactSet : LinkedHashSet<Any?>()
