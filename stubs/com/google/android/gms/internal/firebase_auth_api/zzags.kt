// Stand-in for Firebase Auth's second-factor record from the server.
package com.google.android.gms.internal.firebase_auth_api

class zzags(
    private val uid: String?,
    private val displayName: String?,
    private val enrolledAt: Long,
    private val phoneInfo: String?,
    private val totpInfo: Any?
) {
    fun zza(): Long = enrolledAt
    fun zzb(): Any? = totpInfo
    fun zzc(): String? = displayName
    fun zzd(): String? = uid
    fun zze(): String? = phoneInfo
}
