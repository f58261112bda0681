// Stand-in for Firebase Auth's MultiFactorInfo and its phone and TOTP kinds.
package com.google.firebase.auth

abstract class MultiFactorInfo(val uid: String?, val displayName: String?, val enrollmentTimestamp: Long)

class PhoneMultiFactorInfo(uid: String?, displayName: String?, enrollmentTimestamp: Long, val phoneNumber: String) :
    MultiFactorInfo(uid, displayName, enrollmentTimestamp)

class TotpMultiFactorInfo(uid: String?, displayName: String?, enrollmentTimestamp: Long, val totpInfo: Any) :
    MultiFactorInfo(uid, displayName, enrollmentTimestamp)
