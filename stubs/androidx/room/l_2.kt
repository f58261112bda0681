// Stand-in for Room's obfuscated l_2, here the error collectors kept per data tag.
package androidx.room

import observing.ErrorCollector

class l_2 {
    private val collectors = HashMap<Pair<String, String?>, ErrorCollector>()

    fun b(tag: String, dataTag: String?): ErrorCollector = collectors.getOrPut(tag to dataTag) { ErrorCollector() }
}
