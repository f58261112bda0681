/*
 * Non-null strings become string literals with no inline type.
 */
package oq

import json.JsonNode

object JsonPrimitives {
    // A null string is JSON null.
    @JvmStatic
    fun primitive(value: String?): JsonNode = if (value == null) JsonNullElement else JsonLiteralElement(value, true, null)
}
