package r3

import java.nio.ByteBuffer

// A decoder input buffer; data holds the sample data.
class DecoderInputBuffer(@JvmField var data: ByteBuffer?)
