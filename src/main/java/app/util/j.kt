package app.util

// How a lazy value guards its initializer.
enum class j { SYNCHRONIZED, PUBLICATION, NONE }
