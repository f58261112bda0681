// Stand-in for Gson's obfuscated TypeAdapter; reads through the real adapter it wraps.
package com.google.gson

import com.google.gson.stream.JsonReader

class w_2<T>(@JvmField val adapter: TypeAdapter<T>) {
    fun b(reader: JsonReader): T = adapter.read(reader)
}
