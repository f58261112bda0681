/*
 * Alias that exposes app.decoder.DecoderStats in this package as DecoderStats.
 */
package decoding

typealias DecoderStats = app.decoder.DecoderStats
