package adformats

// A loaded full-screen ad waiting in the cache.
open class LoadedAd
