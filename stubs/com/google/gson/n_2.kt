// Stand-in for Gson's obfuscated JsonIOException (kind 1) and JsonSyntaxException.
package com.google.gson

class n_2(message: String, @JvmField val kind: Int) : JsonParseException(message)
