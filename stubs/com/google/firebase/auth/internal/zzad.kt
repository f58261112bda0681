// Stand-in for Firebase Auth's internal recaptcha settings holder.
package com.google.firebase.auth.internal

class zzad
