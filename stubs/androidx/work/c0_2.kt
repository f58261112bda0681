// Stand-in for WorkManager's Operation; Q7 is its IN_PROGRESS state.
package androidx.work

interface c0_2 {
    companion object {
        @JvmField
        val Q7: com.android.billingclient.api.t_2 = object : com.android.billingclient.api.t_2() {}
    }
}
