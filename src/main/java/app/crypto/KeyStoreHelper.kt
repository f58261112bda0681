/*
 * androidKeyStore loads the device store with no parameters. fileKeyStore opens the
 * platform-default store type from onlineenc.keystore, using the package name as its password, or
 * starts an empty store when the file is absent.
 */
package app.crypto

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.security.KeyStore

// The two stores the "onlineenc" key can live in: the device's AndroidKeyStore and, below API 23, a
// password-protected file in the app's files folder.
class KeyStoreHelper(context: Context) {
    @JvmField
    val keyStoreFile = File(context.filesDir, "onlineenc.keystore")
    @JvmField
    val keyStorePassword: CharArray = context.packageName.toCharArray()

    fun androidKeyStore(): KeyStore {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        return ks
    }

    fun fileKeyStore(): KeyStore {
        val ks = KeyStore.getInstance(KeyStore.getDefaultType())
        if (keyStoreFile.exists()) {
            FileInputStream(keyStoreFile).use { ks.load(it, keyStorePassword) }
        } else {
            // Loading null creates an empty store in memory only; nothing is written to the file
            // here.
            ks.load(null, keyStorePassword)
        }
        return ks
    }
}
