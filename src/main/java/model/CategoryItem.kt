/*
 * A category read from JSON: a missing id throws, while a missing name becomes empty.
 */
package model

import org.json.JSONObject

data class CategoryItem(val id: String, val name: String) {
    companion object {
        fun from(o: JSONObject) = CategoryItem(o.getString("id"), o.optString("name"))
    }
}
