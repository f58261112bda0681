// Stand-in for AdColony's JSON object wrapper.
package com.adcolony.sdk

import org.json.JSONObject

class AdcJson(text: String = "{}") : JSONObject(text) {
    fun x(key: String): String? = if (isNull(key)) null else optString(key)

    fun p(key: String): Boolean = optBoolean(key)

    fun g(key: String): Boolean = has(key)
}
