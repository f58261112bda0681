package mo

class TypeArgument(@JvmField val type: Any?)

// A found class: c is the class, kind 4 a Kotlin binary class.
class FoundClass(@JvmField val c: Any?, @JvmField val kind: Int)

class Feature(@JvmField val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val UNKNOWN = Feature("UNKNOWN")
    }
}

class FeatureLookup(@JvmField val a: Map<Int, Feature>?)
