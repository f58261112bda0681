package w

import futures.ResultFuture

// Completes a future: a is the tag, b the future, c the future of its cancellation, and attemptedSetting
// is set once any result was attempted.
class Completer<T>(tag: Any?) {
    @JvmField
    var a: Any? = tag

    @JvmField
    var b: SafeFuture? = SafeFuture()

    @JvmField
    var c: ResultFuture? = ResultFuture()

    @JvmField
    var attemptedSetting = false

    // Sets the value; on success the completer lets go of its tag and futures.
    fun set(value: T): Boolean {
        attemptedSetting = true
        val wasSet = b?.delegate?.set(value) == true
        if (wasSet) {
            a = null
            b = null
            c = null
        }
        return wasSet
    }

    class SafeFuture {
        @JvmField
        val delegate = Delegate()
    }

    class Delegate : ResultFuture()
}
