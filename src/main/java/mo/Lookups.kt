package mo

class a_2(@JvmField val a: Any?)

// A found class: c is the class, kind 4 a Kotlin binary class.
class m_2(@JvmField val c: Any?, @JvmField val kind: Int)

class d_2(@JvmField val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val e = d_2("UNKNOWN")
    }
}

class o_2(@JvmField val a: Map<Int, d_2>?)
