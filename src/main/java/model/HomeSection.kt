/*
 * Parses one home-screen section from JSON by running each of its three arrays through list with
 * the matching item parser.
 */
package model

import org.json.JSONArray
import org.json.JSONObject

// One block of the home screen: its live channels, categories and live events.
data class HomeSection(
    val title: String,
    val liveItems: List<LiveItem>,
    val categories: List<CategoryItem>,
    val liveEvents: List<LiveEvent>
) {
    companion object {
        fun from(o: JSONObject) = HomeSection(
            o.optString("title"),
            list(o.optJSONArray("live"), LiveItem::from),
            list(o.optJSONArray("categories"), CategoryItem::from),
            list(o.optJSONArray("events"), LiveEvent::from)
        )

        /**
         * A null array yields an empty list; each element must be an object, or getJSONObject
         * throws.
         */
        fun <T> list(a: JSONArray?, f: (JSONObject) -> T): List<T> =
            if (a == null) emptyList() else (0 until a.length()).map { f(a.getJSONObject(it)) }
    }
}
