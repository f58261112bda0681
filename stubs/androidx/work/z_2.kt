// Stand-in for WorkManager's Operation.State.FAILURE; c is the failure's throwable.
package androidx.work

class z_2(@JvmField val c: Throwable) : com.android.billingclient.api.t_2()
