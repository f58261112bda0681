/*
 * Holds the cipher transformation string shared by CipherHelper's encrypt and decrypt.
 */
package app.crypto

object CipherConstants {
    const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
}
