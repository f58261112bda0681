package app.rpc

// The status a call closed with.
interface CallStatus
