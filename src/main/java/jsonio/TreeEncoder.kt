/*
 * Collects keyed JSON nodes in insertion order.
 */
package jsonio

import json.JsonNode

// Encodes into a JSON object tree; tags name the elements being written.
class TreeEncoder {
    @JvmField
    val tags = ArrayList<String>()

    @JvmField
    val content = LinkedHashMap<String, JsonNode>()

    fun putElement(key: String, element: JsonNode) {
        // A repeated key replaces the node but keeps its first position.
        content[key] = element
    }
}
