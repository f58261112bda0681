package f2

import android.net.Uri

// A data spec: what to read and how. A length of -1 reads to the end.
class DataSpec(
    @JvmField val uri: Uri,
    @JvmField val uriPositionOffset: Long,
    @JvmField val httpMethod: Int,
    @JvmField val httpBody: ByteArray?,
    @JvmField val httpRequestHeaders: Map<String, String>,
    @JvmField val position: Long,
    @JvmField val length: Long,
    @JvmField val key: String?,
    @JvmField val flags: Int,
    @JvmField val customData: Any?
)
