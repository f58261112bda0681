// Stand-in for Firebase Auth's sign-in failure reporter.
package com.google.android.gms.internal.firebase_auth_api

import android.app.Activity
import android.content.Context
import android.content.Intent

object zzadk {
    // Reports the failed sign-in for the app id and closes the sign-in activity.
    @JvmStatic
    fun zzb(context: Context, applicationId: String) {
        context.sendBroadcast(Intent("com.google.firebase.auth.ACTION_SIGN_IN_FAILED").putExtra("com.google.firebase.auth.internal.EXTRA_APP_ID", applicationId))
        (context as? Activity)?.finish()
    }
}
