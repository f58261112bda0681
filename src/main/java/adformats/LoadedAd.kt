package adformats

// A loaded full-screen ad waiting in the cache; ad is the network's own ad object.
open class LoadedAd(val adUnitId: String, val ad: Any?)
