package pools

// A pool of up to maxSize reusable objects.
class ObjectPool(@JvmField val maxSize: Int)
