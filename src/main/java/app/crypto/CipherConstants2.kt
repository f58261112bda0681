package app.crypto

import android.os.Build

object CipherConstants2 {
    @JvmField
    val sdkInt = Build.VERSION.SDK_INT
    const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
}
