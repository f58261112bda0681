/*
 * Results go into the delegate future. After a successful set the completer empties its fields, so
 * a later set finds no future and returns false, while attemptedSetting stays true.
 */
package w

import futures.ResultFuture

// Completes a future. It holds a tag, the future and the future of its cancellation, and attemptedSetting
// is set once any result was attempted.
class Completer<T>(tag: Any?) {
    @JvmField
    var tag: Any? = tag

    @JvmField
    var future: SafeFuture? = SafeFuture()

    @JvmField
    var cancellationFuture: ResultFuture? = ResultFuture()

    @JvmField
    var attemptedSetting = false

    // Sets the value; on success the completer lets go of its tag and futures.
    fun set(value: T): Boolean {
        attemptedSetting = true
        // A null future, left by an earlier success, gives false; otherwise the delegate's set
        // decides.
        val wasSet = future?.delegate?.set(value) == true
        if (wasSet) {
            tag = null
            future = null
            cancellationFuture = null
        }
        return wasSet
    }

    class SafeFuture {
        @JvmField
        val delegate = ResultFuture()
    }
}
