/*
 * Stores key and node pairs in a LinkedHashMap, so a replaced key keeps its first position.
 */
package cb

import json.JsonNode

// Builds a JSON object; a later put on the same key replaces the value.
class JsonTreeBuilder {
    @JvmField
    val content = LinkedHashMap<String, JsonNode>()

    fun put(key: String, element: JsonNode) {
        content[key] = element
    }
}
