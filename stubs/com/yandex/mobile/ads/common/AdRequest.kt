// Stand-in for Yandex Mobile Ads' AdRequest and its Builder.
package com.yandex.mobile.ads.common

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}
