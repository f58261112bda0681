package app.rpc

// Attributes of a transport.
interface TransportAttributes
