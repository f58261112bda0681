// Stand-in for WorkManager's Operation; Q7 is its IN_PROGRESS state.
package androidx.work

interface c0_2 {

    class InProgress : com.android.billingclient.api.t_2() {
        override fun toString() = "IN_PROGRESS"
    }

    companion object {
        @JvmField
        val Q7: com.android.billingclient.api.t_2 = InProgress()
    }
}
