// Stand-in for AndroidX ProfileInstaller's receiver: keeps the result code it is given.
package androidx.profileinstaller

/**
 * A plain class here; AndroidX's receiver extends BroadcastReceiver.
 */
class ProfileInstallReceiver {
    @JvmField
    var resultCode = 0

    fun setResultCode(code: Int) {
        resultCode = code
    }
}
