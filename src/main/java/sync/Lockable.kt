/*
 * Something lockable; each lock call is meant to be paired with a later unlock.
 */
package sync

interface Lockable {
    fun lock()

    fun unlock()
}
