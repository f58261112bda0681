package rpc

// Request headers in the order they were put; keys are lower-cased.
class Headers {
    private val list = ArrayList<Pair<String, String>>()

    fun put(key: String, value: String) {
        list.add(key.lowercase() to value)
    }

    fun entries(): List<Pair<String, String>> = list
}
