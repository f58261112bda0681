package app.decoder

// A decoder's counters. Writers and readers synchronize on the instance.
class DecoderStats
