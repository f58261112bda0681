// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(@JvmField val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()

        /**
         * Any class is taken as the key here, while the SDK's builder takes only
         * MediationExtrasReceiver classes.
         */
        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle): Builder {
            extras[adapter] = bundle
            return this
        }

        fun build() = AdRequest(extras.toMap())
    }
}
