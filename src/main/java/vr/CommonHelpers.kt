/*
 * Static helpers for reading a JSON file, counting a callable's parameters and writing a string
 * value.
 */
package vr

import com.adcolony.sdk.AdcJson
import java.io.File

object CommonHelpers {
    // A missing or unreadable file gives an empty object.
    @JvmStatic
    fun loadJsonFile(path: String): AdcJson = try {
        // readText decodes as UTF-8, and a parse failure is caught the same way as a missing file.
        AdcJson(File(path).readText())
    } catch (e: Exception) {
        AdcJson()
    }

    // A caller's arity is the count of its parameter types, the instance receiver included.
    @JvmStatic
    fun arity(callable: pn.CallableRef): Int = callable.parameterTypes.size

    @JvmStatic
    fun putString(json: AdcJson, key: String, value: String?) {
        json.put(key, value)
    }
}
