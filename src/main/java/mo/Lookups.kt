/*
 * Holders for lookup results: a type argument, a found class, features that print as their name,
 * and a nullable index-to-feature map.
 */
package mo

class TypeArgument(@JvmField val type: Any?)

// A found class: binaryClass is the class, kind 4 a Kotlin binary class.
class FoundClass(@JvmField val binaryClass: Any?, @JvmField val kind: Int)

class Feature(@JvmField val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val UNKNOWN = Feature("UNKNOWN")
    }
}

class FeatureLookup(@JvmField val byIndex: Map<Int, Feature>?)
