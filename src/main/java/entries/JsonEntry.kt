package entries

import org.json.JSONObject

class JsonEntry(private val key: String, @JvmField val json: JSONObject) : Entry {
    override fun getId() = key

    override fun getData(): String = json.toString()
}
