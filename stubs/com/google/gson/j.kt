// Stand-in for Gson's obfuscated Gson instance; m is the strictness code (0 unset, 1 lenient, 2 legacy strict, 3 strict).
package com.google.gson

class j(@JvmField val m: Int = 0)
