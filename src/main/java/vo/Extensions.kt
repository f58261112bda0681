/*
 * Stores extension values per message in a map keyed by descriptor, and reads them back through
 * the extension's converter, one element at a time for repeated extensions. Every access first
 * checks that the extension belongs to this message's class.
 */
package vo

// An extension field: whether it repeats.
class ExtensionDescriptor(@JvmField val isRepeated: Boolean)

class FieldSet {
    @JvmField val fields = HashMap<ExtensionDescriptor, Any?>()
}

// An extension of messages of the given class; fromStoredValue converts a stored value to its read form.
class GeneratedExtension(@JvmField val containing: Class<*>, @JvmField val descriptor: ExtensionDescriptor, private val convert: (Any?) -> Any? = { it }) {
    fun fromStoredValue(value: Any?) = convert(value)
}

open class ExtendableMessage {
    @JvmField val extensions = FieldSet()

    fun verifyExtensionContainingType(extension: GeneratedExtension) {
        require(extension.containing.isInstance(this)) { "This extension is for a different message type." }
    }

    fun hasExtension(extension: GeneratedExtension): Boolean {
        verifyExtensionContainingType(extension)
        require(!extension.descriptor.isRepeated) { "hasField() can only be called on non-repeated fields." }
        // Presence means the key is present, so an entry stored with a null value still counts.
        return extensions.fields.containsKey(extension.descriptor)
    }

    fun getExtension(extension: GeneratedExtension): Any? {
        verifyExtensionContainingType(extension)
        // A missing entry and a null entry both give null without calling the converter.
        val value = extensions.fields[extension.descriptor] ?: return null
        // Repeated values must be stored as a list, and each element is converted into a new list.
        return if (extension.descriptor.isRepeated) (value as List<*>).map { extension.fromStoredValue(it) } else extension.fromStoredValue(value)
    }
}
