package app.util

typealias h_2 = lazyinit.LazyValue
