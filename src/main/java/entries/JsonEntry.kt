/*
 * An Entry keyed by a fixed string; its data is the JSONObject, serialized again on every call.
 */
package entries

import org.json.JSONObject

class JsonEntry(private val key: String, private val json: JSONObject) : Entry {
    override fun getId() = key

    override fun getData(): String = json.toString()
}
