/*
 * encrypt lets the provider choose the IV at init and puts it in front of the output. decrypt
 * splits the first 16 bytes back off as the IV, so both sides must use the same key.
 */
package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

// AES/CBC/PKCS7: the output is Base64 of a fresh 16-byte IV followed by the ciphertext.
class CipherHelper {
    fun encrypt(plain: String, key: SecretKey): String {
        val cipher = Cipher.getInstance(CipherConstants.TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val out = cipher.iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(out, Base64.NO_WRAP)
    }

    fun decrypt(encoded: String, key: SecretKey): String {
        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(CipherConstants.TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
        // A decoded input shorter than 16 bytes cannot hold the IV and throws.
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }
}
