package encoding

import java.util.Base64

class ByteEncoding private constructor(private val encoder: Base64.Encoder) {
    fun encode(bytes: ByteArray): String = encoder.encodeToString(bytes)

    companion object {
        // Base64 with the standard alphabet and padding.
        @JvmField
        val standard = ByteEncoding(Base64.getEncoder())
    }
}
