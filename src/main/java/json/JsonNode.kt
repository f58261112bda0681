package json

// A JSON value.
abstract class JsonNode
