package app.decoder

// A decoder's counters. Writers and readers synchronize on the instance.
class DecoderStats {
    @JvmField
    var decoderInitCount = 0

    @JvmField
    var renderedOutputBufferCount = 0

    @JvmField
    var droppedBufferCount = 0
}
