package vo

// An extension field: whether it repeats.
class ExtensionDescriptor(@JvmField val d: Boolean)

class FieldSet {
    @JvmField val a = HashMap<ExtensionDescriptor, Any?>()
}

// An extension of messages of the given class; a converts a stored value to its read form.
class GeneratedExtension(@JvmField val containing: Class<*>, @JvmField val d: ExtensionDescriptor, private val convert: (Any?) -> Any? = { it }) {
    fun a(value: Any?) = convert(value)
}

open class ExtendableMessage {
    @JvmField val b = FieldSet()

    fun o(extension: GeneratedExtension) {
        require(extension.containing.isInstance(this)) { "This extension is for a different message type." }
    }

    fun k(extension: GeneratedExtension): Boolean {
        o(extension)
        require(!extension.d.d) { "hasField() can only be called on non-repeated fields." }
        return b.a.containsKey(extension.d)
    }

    fun j(extension: GeneratedExtension): Any? {
        o(extension)
        val value = b.a[extension.d] ?: return null
        return if (extension.d.d) (value as List<*>).map { extension.a(it) } else extension.a(value)
    }
}
