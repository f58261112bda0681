/*
 * Stores body as text through toString, so numbers and booleans keep their printed form.
 */
package oq

import json.JsonNode

// A JSON string (isString) or other literal; coerceToInlineType names a type it decodes as.
class JsonLiteralElement(body: Any, @JvmField val isString: Boolean, @JvmField val coerceToInlineType: Any?) : JsonNode() {
    @JvmField
    val content: String = body.toString()
}
