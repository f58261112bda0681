package json

// A JSON value; toString gives its JSON text.
abstract class JsonNode
