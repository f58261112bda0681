package model

import org.json.JSONObject

data class LiveItem(val id: String, val title: String, val image: String = "", val premium: Boolean = false) {
    companion object {
        fun from(o: JSONObject) =
            LiveItem(o.getString("id"), o.optString("title"), o.optString("image"), o.optBoolean("premium"))
    }
}
