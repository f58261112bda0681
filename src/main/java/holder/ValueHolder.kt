package holder

// One value and the kind of answer it came from (16: an RTSP SETUP response's session header).
class ValueHolder(@JvmField val value: Any?, @JvmField val kind: Int)
