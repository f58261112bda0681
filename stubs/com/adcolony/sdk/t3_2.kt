// Stand-in for AdColony's obfuscated t3_2, here the holder of an error binder.
package com.adcolony.sdk

class t3_2(@JvmField val c: Any?)
