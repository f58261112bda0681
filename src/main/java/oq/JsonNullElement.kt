package oq

import json.JsonNode

object JsonNullElement : JsonNode() {
    override fun toString() = "null"
}
