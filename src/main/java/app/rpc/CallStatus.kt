package app.rpc

data class CallStatus(@JvmField val code: Int, @JvmField val description: String?)
