// Stand-in for FirebaseAuth; d() signs the current user out.
package com.google.firebase.auth

class FirebaseAuth {
    @JvmField
    var uid: String? = null

    fun d() {
        uid = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
