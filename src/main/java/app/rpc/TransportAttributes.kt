package app.rpc

data class TransportAttributes(@JvmField val values: Map<String, Any?>)
