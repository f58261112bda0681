// Stand-in for AppCompat's obfuscated e4_2, here the map of declared ids.
package androidx.appcompat.widget

class e4_2 {
    @JvmField val c = LinkedHashMap<Any?, Any?>()
}
