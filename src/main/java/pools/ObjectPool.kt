package pools

// Keeps up to maxSize released objects for reuse.
class ObjectPool(maxSize: Int) {
    private val pool = arrayOfNulls<Any>(maxSize)
    private var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    fun acquire(): Any? {
        if (size == 0) return null
        val obj = pool[--size]
        pool[size] = null
        return obj
    }

    // False when the pool is full. Releasing an object twice throws.
    fun release(obj: Any): Boolean {
        for (i in 0 until size) check(pool[i] !== obj) { "Already in the pool!" }
        if (size == pool.size) return false
        pool[size++] = obj
        return true
    }
}
