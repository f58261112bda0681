// Stand-in for an obfuscated androidx.lifecycle initializer lambda; kind 25 opens an entry store.
package androidx.lifecycle

import config.ConfigSource
import storage.EntryStore

class v0_2(@JvmField val source: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = EntryStore.open(source as ConfigSource)
}
