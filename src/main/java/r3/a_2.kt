package r3

import java.nio.ByteBuffer

// A decoder input buffer; d holds the sample data.
class a_2(@JvmField var d: ByteBuffer?)
