package co

class LookupTracker(@JvmField val name: String)

class LookupLocation(@JvmField val file: String, @JvmField val line: Int)
