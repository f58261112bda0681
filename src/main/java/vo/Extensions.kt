package vo

// An extension field: whether it repeats.
class ExtensionDescriptor(@JvmField val d: Boolean)

class FieldSet {
    @JvmField val a = HashMap<ExtensionDescriptor, Any?>()
}

// An extension of messages of the given class; a converts a stored value to its read form.
class m_2(@JvmField val containing: Class<*>, @JvmField val d: ExtensionDescriptor, private val convert: (Any?) -> Any? = { it }) {
    fun a(value: Any?) = convert(value)
}

open class k_2 {
    @JvmField val b = FieldSet()

    fun o(extension: m_2) {
        require(extension.containing.isInstance(this)) { "This extension is for a different message type." }
    }

    fun k(extension: m_2): Boolean {
        o(extension)
        require(!extension.d.d) { "hasField() can only be called on non-repeated fields." }
        return b.a.containsKey(extension.d)
    }

    fun j(extension: m_2): Any? {
        o(extension)
        val value = b.a[extension.d] ?: return null
        return if (extension.d.d) (value as List<*>).map { extension.a(it) } else extension.a(value)
    }
}
