/*
 * A live channel read from JSON: the id must be present, but the title may be absent.
 */
package model

import org.json.JSONObject

data class LiveItem(val id: String, val title: String) {
    companion object {
        fun from(o: JSONObject) = LiveItem(o.getString("id"), o.optString("title"))
    }
}
