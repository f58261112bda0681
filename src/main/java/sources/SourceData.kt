package sources

// A request body: its bytes and their media type.
class SourceData(@JvmField val contentType: String?, @JvmField val bytes: ByteArray)
