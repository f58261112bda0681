package w

import futures.ResultFuture

// Completes a future: a is the tag, b the future, c the future of its cancellation, and d is set
// once any result was attempted.
class h_2<T>(tag: Any?) {
    @JvmField
    var a: Any? = tag

    @JvmField
    var b: SafeFuture? = SafeFuture()

    @JvmField
    var c: ResultFuture? = ResultFuture()

    @JvmField
    var d = false

    // Sets the value; on success the completer lets go of its tag and futures.
    fun a(value: T): Boolean {
        d = true
        val wasSet = b?.c?.set(value) == true
        if (wasSet) {
            a = null
            b = null
            c = null
        }
        return wasSet
    }

    class SafeFuture {
        @JvmField
        val c = Delegate()
    }

    class Delegate : ResultFuture() {
        fun i(t: Throwable): Boolean = setException(t)
    }
}
