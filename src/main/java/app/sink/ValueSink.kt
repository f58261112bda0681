/*
 * A marker interface with no methods; ValueSinkImpl is just another name for it.
 */
package app.sink

// Receives values.
interface ValueSink

typealias ValueSinkImpl = ValueSink
