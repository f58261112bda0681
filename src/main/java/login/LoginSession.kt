/*
 * Stores and reads the signed-in user in a private SharedPreferences file. Every saved string
 * passes through TaggedDelegate's encryptSafe, and getUserId's value passes through decryptSafe.
 */
package login

import android.content.Context
import android.content.SharedPreferences
import app.core.TaggedDelegate

// The saved sign-in session; string values are stored encrypted with the "onlineenc" key.
class LoginSession(context: Context) {
    @JvmField
    val delegate = TaggedDelegate(context)
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE)
    /**
     * One editor is kept for the object's lifetime, and every saveLogin writes through it.
     */
    @JvmField
    val editor: SharedPreferences.Editor = prefs.edit()

    /**
     * False when the flag was never written.
     */
    fun isLogged() = prefs.getBoolean("islogged", false)

    /**
     * Empty string when no id was saved or decryptSafe returns null.
     */
    fun getUserId(): String = prefs.getString("userId", null)?.let { delegate.decryptSafe(it) } ?: ""

    fun saveLogin(
        userId: String, userName: String, email: String, mobile: String, gender: String, image: String,
        authId: String, remember: Boolean, password: String, loginType: String
    ) {
        val values = mapOf(
            "userId" to userId, "userName" to userName, "email" to email, "mobile" to mobile,
            "gender" to gender, "image" to image, "authId" to authId, "password" to password,
            "loginType" to loginType
        )
        for ((key, value) in values) editor.putString(key, delegate.encryptSafe(value))
        // Stored as a plain boolean, without encryption.
        editor.putBoolean("remember", remember)
        // apply writes to disk in the background, but prefs reads see the values at once.
        editor.apply()
    }
}
