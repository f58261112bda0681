/*
 * An event read from JSON: a missing id throws, while a missing title becomes empty.
 */
package model

import org.json.JSONObject

data class LiveEvent(val id: String, val title: String) {
    companion object {
        fun from(o: JSONObject) = LiveEvent(o.getString("id"), o.optString("title"))
    }
}
