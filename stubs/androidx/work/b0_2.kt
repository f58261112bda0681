// Stand-in for WorkManager's Operation.State.SUCCESS.
package androidx.work

class b0_2 : com.android.billingclient.api.t_2()
